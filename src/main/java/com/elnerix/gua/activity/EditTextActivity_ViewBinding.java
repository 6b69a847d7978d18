/*
 * Butter Knife binding that fills all 17 view fields of EditTextActivity from source by id and
 * nulls them again on unbind.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class EditTextActivity_ViewBinding<T extends EditTextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditTextActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in activity_edit_text whatever the mode, because loadIntentData only
    // toggles visibility and never checks for missing views.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
    target.feedbackCountTv = Utils.findRequiredViewAsType(source, R.id.feedback_count_tv, "field 'feedbackCountTv'", TextView.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.signEt = Utils.findRequiredViewAsType(source, R.id.sign_et, "field 'signEt'", EditText.class);
    target.signCountTv = Utils.findRequiredViewAsType(source, R.id.sign_count_tv, "field 'signCountTv'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", RelativeLayout.class);
    target.nameCountTv = Utils.findRequiredViewAsType(source, R.id.name_count_tv, "field 'nameCountTv'", TextView.class);
    target.clearNameIv = Utils.findRequiredViewAsType(source, R.id.clear_name_iv, "field 'clearNameIv'", ImageView.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", EditText.class);
    target.nicknameLayout = Utils.findRequiredViewAsType(source, R.id.nickname_layout, "field 'nicknameLayout'", RelativeLayout.class);
    // progress_bar is bound as a RelativeLayout, not a ProgressBar, matching the field type the
    // activity shows and hides.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactEt'", EditText.class);
    target.homepageLinkEt = Utils.findRequiredViewAsType(source, R.id.homepage_link_et, "field 'homepageLinkEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's view references so they are not kept after
    // unbinding.
    target.leftImage = null;
    target.titleText = null;
    target.rightText = null;
    target.feedbackEt = null;
    target.feedbackCountTv = null;
    target.feedbackLayout = null;
    target.submitTv = null;
    target.signEt = null;
    target.signCountTv = null;
    target.signLayout = null;
    target.nameCountTv = null;
    target.clearNameIv = null;
    target.nicknameEt = null;
    target.nicknameLayout = null;
    target.progressBar = null;
    target.contactEt = null;
    target.homepageLinkEt = null;

    this.target = null;
  }
}
