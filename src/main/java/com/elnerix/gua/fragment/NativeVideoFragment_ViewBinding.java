/*
 * Assigns NativeVideoFragment's grid and hint fields from its layout with type checks, throwing on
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

public class NativeVideoFragment_ViewBinding<T extends NativeVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NativeVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The grid must be a GridView, because setupViews attaches the adapter to it.
    target.videoGv = Utils.findRequiredViewAsType(source, R.id.video_gv, "field 'videoGv'", GridView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so one bind allows one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoGv = null;
    target.hintTv = null;

    this.target = null;
  }
}
