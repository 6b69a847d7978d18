/*
 * Binds and releases the three view fields of SearchRaceFragment. The constructor looks each one
 * up by id in the given root view, and unbind clears them so the fragment no longer holds those
 * views.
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

public class SearchRaceFragment_ViewBinding<T extends SearchRaceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchRaceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.searchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'searchResultLv'", ListView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchResultLv = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
