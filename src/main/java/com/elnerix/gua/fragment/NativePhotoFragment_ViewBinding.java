/*
 * Assigns NativePhotoFragment's grid and hint fields from its layout with type checks, throwing on
 * a missing or mismatched view. unbind clears them and the target.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class NativePhotoFragment_ViewBinding<T extends NativePhotoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NativePhotoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.photoGv = Utils.findRequiredViewAsType(source, R.id.photo_gv, "field 'photoGv'", GridView.class);
    // Throws if the layout lacks a TextView with this id.
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoGv = null;
    target.hintTv = null;

    this.target = null;
  }
}
