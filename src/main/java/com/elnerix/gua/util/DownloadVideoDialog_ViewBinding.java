/*
 * Binds the download dialog's progress bar and three text views by looking each one up by id in a
 * source view and writing it into the target's fields. unbind nulls the same four fields and then
 * drops the target. The constructor must run first, and a second unbind throws because the target
 * is already null.
 */
package com.elnerix.gua.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * Fills DownloadVideoDialog's four views and clears them again on unbind.
 */
public class DownloadVideoDialog_ViewBinding<T extends DownloadVideoDialog> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public DownloadVideoDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another class, so the layout must contain all four ids.
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
    target.composeProgressTv = Utils.findRequiredViewAsType(source, R.id.compose_progress_tv, "field 'composeProgressTv'", TextView.class);
    target.composeTipTv = Utils.findRequiredViewAsType(source, R.id.compose_tip_tv, "field 'composeTipTv'", TextView.class);
    target.composeStatusTv = Utils.findRequiredViewAsType(source, R.id.compose_status_tv, "field 'composeStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading the target into a local and checking it makes a repeated unbind fail loudly instead
    // of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadProgress = null;
    target.composeProgressTv = null;
    target.composeTipTv = null;
    target.composeStatusTv = null;

    this.target = null;
  }
}
