/*
 * Butter Knife binding that looks up the two progress views by id in source and stores them into
 * the activity's fields, and clears those fields again on unbind.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elnerix.gua.R;

public class DownloadVideoActivity_ViewBinding<T extends DownloadVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // given class, so activity_download_video must contain both ids.
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", DonutProgress.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadProgress = null;
    target.progressTv = null;

    this.target = null;
  }
}
