/*
 * Connects RaceListFragment to its layout: the constructor finds each required view by id in the
 * inflated root and stores it in the matching fragment field, and unbind clears those fields.
 * ButterKnife.bind creates this object, and the fragment keeps it as its Unbinder.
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

public class RaceListFragment_ViewBinding<T extends RaceListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RaceListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.raceRv = Utils.findRequiredViewAsType(source, R.id.race_rv, "field 'raceRv'", RecyclerView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.raceRv = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.refreshTl = null;

    // Dropping the reference lets the fragment be collected independently of this binding.
    this.target = null;
  }
}
