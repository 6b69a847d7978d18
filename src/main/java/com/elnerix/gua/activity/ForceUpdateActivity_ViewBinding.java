/*
 * Binds ForceUpdateActivity's annotated view fields by resource id and clears them again on
 * unbind. Each findRequiredViewAsType call fails with an exception naming the field if the id is
 * missing from the layout or the view has another type, so layout changes surface in onCreate. The
 * constructor has to run after setContentView, because it looks the ids up in the given source
 * view.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class ForceUpdateActivity_ViewBinding<T extends ForceUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForceUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.knowButton = Utils.findRequiredViewAsType(source, R.id.know_button, "field 'knowButton'", TextView.class);
    target.forceUpdateLayout = Utils.findRequiredViewAsType(source, R.id.force_update_layout, "field 'forceUpdateLayout'", LinearLayout.class);
    target.hintTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title_tv, "field 'hintTitleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.hintUpdateLayout = Utils.findRequiredViewAsType(source, R.id.hint_update_layout, "field 'hintUpdateLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target. The target's fields are then
    // set to null so the binding keeps no views after release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintText = null;
    target.knowButton = null;
    target.forceUpdateLayout = null;
    target.hintTitleTv = null;
    target.cancelTv = null;
    target.okTv = null;
    target.hintUpdateLayout = null;
  }
}
