/*
 * Connects the activity's nine view fields to views found by id in a source view, and clears them
 * again later. The constructor looks up each id, casts the result to the field's type and throws
 * if a required view is missing. unbind sets every field and the stored target to null, so the
 * activity's callbacks must not use those views afterwards, and a second unbind throws.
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

public class TwoCodeActivity_ViewBinding<T extends TwoCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TwoCodeActivity_ViewBinding(T target, View source) {
    // The target is stored so that unbind can null the same nine fields later.
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.IDTv = Utils.findRequiredViewAsType(source, R.id.ID_tv, "field 'IDTv'", TextView.class);
    target.twoCodeIv = Utils.findRequiredViewAsType(source, R.id.two_code_iv, "field 'twoCodeIv'", ImageView.class);
    target.twoCodeActivity = Utils.findRequiredViewAsType(source, R.id.two_code_activity, "field 'twoCodeActivity'", RelativeLayout.class);
    target.scanTwoCodeTv = Utils.findRequiredViewAsType(source, R.id.scan_two_code_tv, "field 'scanTwoCodeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows that bindings were already cleared, so a repeated unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.rightImage = null;
    target.titleText = null;
    target.portraitIv = null;
    target.nameTv = null;
    target.IDTv = null;
    target.twoCodeIv = null;
    target.twoCodeActivity = null;
    target.scanTwoCodeTv = null;

    // Dropping the target both releases the activity and makes the check above catch a second
    // unbind.
    this.target = null;
  }
}
