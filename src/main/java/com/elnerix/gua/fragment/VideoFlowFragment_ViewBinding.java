/*
 * Connects VideoFlowFragment's four bound fields to views looked up by id in the inflated layout,
 * and clears them again on unbind. The constructor casts each found view to the field's type, and
 * findRequiredViewAsType throws if a required id is missing. unbind nulls every field and drops
 * the target.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

public class VideoFlowFragment_ViewBinding<T extends VideoFlowFragment> implements Unbinder {
  /**
   * Fragment whose fields are set; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public VideoFlowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.videoFlowRv = Utils.findRequiredViewAsType(source, R.id.video_flow_rv, "field 'videoFlowRv'", RecyclerView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoFlowRv = null;
    target.refreshTl = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    // Dropping the target makes any further unbind call throw.
    this.target = null;
  }
}
