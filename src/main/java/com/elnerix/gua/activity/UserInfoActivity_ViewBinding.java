/*
 * Connects UserInfoActivity's annotated view fields to the views in its layout, and later releases
 * them. The constructor looks up each id under source with Utils.findRequiredViewAsType, which
 * rejects a missing view or one of the wrong class, and stores the result in the matching field.
 * unbind sets each of those fields back to null and drops the activity reference, so calling
 * unbind a second time throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills. Null means the bindings have been cleared.
   */
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is the label used in the error raised when the id is missing from the
    // layout or the view has a different class.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.nicknameLayout = Utils.findRequiredViewAsType(source, R.id.nickname_layout, "field 'nicknameLayout'", RelativeLayout.class);
    target.IDTv = Utils.findRequiredViewAsType(source, R.id.ID_tv, "field 'IDTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", RelativeLayout.class);
    target.twoCodeLayout = Utils.findRequiredViewAsType(source, R.id.two_code_layout, "field 'twoCodeLayout'", RelativeLayout.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", RelativeLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'schoolLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    // Root layout, which the activity uses as the anchor view when it shows its bottom popups.
    target.userInfoActivity = Utils.findRequiredViewAsType(source, R.id.user_info_activity, "field 'userInfoActivity'", RelativeLayout.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.portraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'portraitLayout'", RelativeLayout.class);
    target.homepageLayout = Utils.findRequiredViewAsType(source, R.id.homepage_layout, "field 'homepageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.nicknameTv = null;
    target.nicknameLayout = null;
    target.IDTv = null;
    target.signTv = null;
    target.signLayout = null;
    target.twoCodeLayout = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.birthdayTv = null;
    target.birthdayLayout = null;
    target.addressTv = null;
    target.addressLayout = null;
    target.schoolTv = null;
    target.schoolLayout = null;
    target.progressBar = null;
    target.userInfoActivity = null;
    target.portraitIv = null;
    target.portraitLayout = null;
    target.homepageLayout = null;

    // Dropping the reference marks this binding as cleared and lets the activity be collected.
    this.target = null;
  }
}
