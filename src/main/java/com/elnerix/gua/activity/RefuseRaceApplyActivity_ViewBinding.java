/*
 * Connects RefuseRaceApplyActivity's nine view fields to its layout and disconnects them again.
 * The constructor fills each field from the source view by id with a type check, and unbind()
 * nulls the same fields, so it must run only after construction and only once.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class RefuseRaceApplyActivity_ViewBinding<T extends RefuseRaceApplyActivity> implements Unbinder {
  /**
   * Held until unbind(); null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * Called on the UI thread with the inflated content view; it runs before the activity's own code
   * touches any of these fields.
   */
  @UiThread
  public RefuseRaceApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type fails the whole binding with an exception that names
    // the field, instead of leaving it null.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'oneLl'", LinearLayout.class);
    target.refuseTv = Utils.findRequiredViewAsType(source, R.id.refuse_tv, "field 'refuseTv'", TextView.class);
    target.approveTv = Utils.findRequiredViewAsType(source, R.id.approve_tv, "field 'approveTv'", TextView.class);
  }

  /**
   * Overriders must call super so that all nine fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.portraitIv = null;
    target.timeTv = null;
    target.nameTv = null;
    target.descriptionTv = null;
    target.oneLl = null;
    target.refuseTv = null;
    target.approveTv = null;

    // Dropping the target makes this binder unusable and lets the activity be collected.
    this.target = null;
  }
}
