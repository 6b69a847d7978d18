/*
 * Links a single layout view into PersonalCenterActivity for as long as the binding lives. Unbind
 * drops both that reference and the target, and a second unbind throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * Fills PersonalCenterActivity's fragment container and clears it again on unbind.
 */
public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The container must exist under source as a FrameLayout, or the lookup raises an error that
    // names containerPersonalFl.
    target.containerPersonalFl = Utils.findRequiredViewAsType(source, R.id.container_personal_fl, "field 'containerPersonalFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerPersonalFl = null;

    // A null target is the marker the check above uses to detect a repeated unbind.
    this.target = null;
  }
}
