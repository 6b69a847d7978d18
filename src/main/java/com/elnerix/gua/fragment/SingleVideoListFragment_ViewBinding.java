/*
 * Fills the recycler view, refresh layout, hint text and buffer view fields of
 * SingleVideoListFragment from the given root view. The first three are also checked against their
 * expected types, while the buffer view is taken as a plain View. Each lookup is required, so a
 * missing id fails when the binding is made.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class SingleVideoListFragment_ViewBinding<T extends SingleVideoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SingleVideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.singleVideoRv = Utils.findRequiredViewAsType(source, R.id.single_video_rv, "field 'singleVideoRv'", RecyclerView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", SwipeRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.bufferView = Utils.findRequiredView(source, R.id.buffer_view, "field 'bufferView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.singleVideoRv = null;
    target.refreshTl = null;
    target.noDataHintTv = null;
    target.bufferView = null;

    this.target = null;
  }
}
