/*
 * Connects SearchMusicFragment to its layout: the constructor finds the result list, hint text and
 * progress container by id and stores them in the fragment, and unbind sets them back to null.
 * ButterKnife.bind creates this object as the fragment's Unbinder.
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

public class SearchMusicFragment_ViewBinding<T extends SearchMusicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchMusicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here, with the field name in the message.
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchResultRv = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
