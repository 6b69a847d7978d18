/*
 * Connects RecommendVideoFragment to its layout: the constructor finds the grid, refresh layout,
 * hint text and progress container by id and assigns them to the fragment, and unbind sets them
 * back to null. ButterKnife.bind builds this object and returns it as the fragment's Unbinder.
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

public class RecommendVideoFragment_ViewBinding<T extends RecommendVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has the wrong type,
    // so a layout mismatch surfaces when binding.
    target.videoFlowRv = Utils.findRequiredViewAsType(source, R.id.video_flow_rv, "field 'videoFlowRv'", RecyclerView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoFlowRv = null;
    target.refreshTl = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    // Releasing target means this binding holds no reference to the fragment any longer.
    this.target = null;
  }
}
