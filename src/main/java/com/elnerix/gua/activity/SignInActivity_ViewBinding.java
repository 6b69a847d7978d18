/*
 * Puts the sign-in screen's views into the fields of a SignInActivity and later releases them. The
 * constructor looks up each id under source and writes the result straight into the activity's
 * fields, so those fields cannot be private. unbind nulls the same fields and then drops the
 * target, so a second unbind throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * Binds the views of SignInActivity.
 */
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class. The quoted field name goes into that error message.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.expTv = Utils.findRequiredViewAsType(source, R.id.user_exp_tv, "field 'expTv'", TextView.class);
    target.continuityTv = Utils.findRequiredViewAsType(source, R.id.continuity_cnt_tv, "field 'continuityTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.bindPhoneTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv, "field 'bindPhoneTv'", TextView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_user_tv, "field 'inviteTv'", TextView.class);
    target.publishTv = Utils.findRequiredViewAsType(source, R.id.publish_video_tv, "field 'publishTv'", TextView.class);
    target.questionnaireTv = Utils.findRequiredViewAsType(source, R.id.questionnaire_tv, "field 'questionnaireTv'", TextView.class);
    // No cast is done here, so progressBar must be declared as a plain View field rather than as a
    // specific widget type.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind finished, so a repeated call fails here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.expTv = null;
    target.continuityTv = null;
    target.signTv = null;
    target.bindPhoneTv = null;
    target.inviteTv = null;
    target.publishTv = null;
    target.questionnaireTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
