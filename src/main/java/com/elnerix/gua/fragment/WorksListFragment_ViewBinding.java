/*
 * Connects WorksListFragment's three bound fields to views found by id in its inflated layout,
 * then clears them on unbind. The constructor casts each view to its field type, and
 * findRequiredViewAsType throws when an id is absent. unbind nulls each field and the target.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.RecyclerViewLoadMore.EXRecyclerView;

public class WorksListFragment_ViewBinding<T extends WorksListFragment> implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind.
   */
  protected T target;

  @UiThread
  public WorksListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.worksRv = Utils.findRequiredViewAsType(source, R.id.works_rv, "field 'worksRv'", EXRecyclerView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.worksRv = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
