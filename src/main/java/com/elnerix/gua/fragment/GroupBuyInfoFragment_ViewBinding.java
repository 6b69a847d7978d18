/*
 * Connects GroupBuyInfoFragment's four annotated view fields to views found by id in its layout,
 * and clears them on unbind. ButterKnife.bind creates it in the fragment's onCreateView.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

public class GroupBuyInfoFragment_ViewBinding<T extends GroupBuyInfoFragment> implements Unbinder {
  protected T target;

  /**
   * A missing id or a wrong view type fails here with the field name, before any of the fragment's
   * setup code touches the views.
   */
  @UiThread
  public GroupBuyInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.groupBuyLv = Utils.findRequiredViewAsType(source, R.id.group_buy_lv, "field 'groupBuyLv'", ListView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  /**
   * Works only once: target is cleared before the fields, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupBuyLv = null;
    target.refreshTl = null;
    target.noDataHintTv = null;
    target.progressBar = null;
  }
}
