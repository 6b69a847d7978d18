/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout, and clears
 * them again later. ButterKnife.bind in the fragment's onCreateView creates it, and the fragment's
 * onDestroyView calls unbind on the returned Unbinder.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

public class FollowAndNearbyFragment_ViewBinding<T extends FollowAndNearbyFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once, naming the field, if the layout lacks the id or the view has
   * another type, so a layout mismatch shows up at bind time.
   */
  @UiThread
  public FollowAndNearbyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.followNearbyRv = Utils.findRequiredViewAsType(source, R.id.follow_nearby_rv, "field 'followNearbyRv'", RecyclerView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.toRecommendListTv = Utils.findRequiredViewAsType(source, R.id.to_recommend_list_tv, "field 'toRecommendListTv'", TextView.class);
    target.noDataHintLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDataHintLayout'", LinearLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  /**
   * Works only once: target is cleared first, so a repeat call throws. Afterwards the fragment's
   * view fields are null, which is why its late callbacks check mIsViewDestroyed first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followNearbyRv = null;
    target.refreshTl = null;
    target.toRecommendListTv = null;
    target.noDataHintLayout = null;
    target.noDataHintTv = null;
    target.progressBar = null;
  }
}
