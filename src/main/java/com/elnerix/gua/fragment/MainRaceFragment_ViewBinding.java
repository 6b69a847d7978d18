/*
 * Assigns MainRaceFragment's view fields from its inflated layout and clears them again. The
 * constructor looks up each id under the source view and stores the match on the target. It throws
 * if a required view is absent or of the wrong type. unbind nulls those same fields and drops the
 * target, so each binding can be unbound once.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

public class MainRaceFragment_ViewBinding<T extends MainRaceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainRaceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // viewOne is declared as a plain View, so it is found without a type check, unlike the typed
    // lookups below.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    target.racePublishIb = Utils.findRequiredViewAsType(source, R.id.race_publish_ib, "field 'racePublishIb'", ImageButton.class);
    target.raceRv = Utils.findRequiredViewAsType(source, R.id.race_rv, "field 'raceRv'", RecyclerView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so the fragment must call it exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewOne = null;
    target.racePublishIb = null;
    target.raceRv = null;
    target.refreshTl = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    // Dropping the target releases the fragment and makes any further unbind fail the check above.
    this.target = null;
  }
}
