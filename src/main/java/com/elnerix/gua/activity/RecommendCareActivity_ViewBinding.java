/*
 * Binds RecommendCareActivity's close button, recycler view, hint text and progress overlay by id
 * under a root view; unbind nulls them and the target and throws if called a second time.
 */
package com.elnerix.gua.activity;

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

public class RecommendCareActivity_ViewBinding<T extends RecommendCareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendCareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.closeIb = Utils.findRequiredViewAsType(source, R.id.close_ib, "field 'closeIb'", ImageButton.class);
    // recommend_list_rv must be a RecyclerView, otherwise construction fails with an error naming
    // this field.
    target.recommendListRv = Utils.findRequiredViewAsType(source, R.id.recommend_list_rv, "field 'recommendListRv'", RecyclerView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeIb = null;
    target.recommendListRv = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    // Clearing target makes the guard above reject any later unbind.
    this.target = null;
  }
}
