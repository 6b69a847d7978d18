/*
 * Connects SearchRaceActivity's ten view fields, including the history RecyclerView and the result
 * ListView, to its layout and disconnects them. The constructor looks up each view by id with a
 * type check and assigns it to the activity. unbind() nulls those fields and the stored target, so
 * it may run only once after construction.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class SearchRaceActivity_ViewBinding<T extends SearchRaceActivity> implements Unbinder {
  /**
   * Kept so unbind() can reach the activity's fields; null means already unbound.
   */
  protected T target;

  /**
   * Runs on the UI thread with the inflated root; every field must be set before initViews in the
   * activity uses them.
   */
  @UiThread
  public SearchRaceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type aborts binding with an exception whose
    // message includes the quoted field description.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.clearTextIv = Utils.findRequiredViewAsType(source, R.id.clear_text_iv, "field 'clearTextIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.delHistoryTv = Utils.findRequiredViewAsType(source, R.id.del_history_tv, "field 'delHistoryTv'", TextView.class);
    target.searchHistoryRv = Utils.findRequiredViewAsType(source, R.id.search_history_rv, "field 'searchHistoryRv'", RecyclerView.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
    target.searchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'searchResultLv'", ListView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Subclasses overriding unbind must call super so that these ten fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of returning quietly, which exposes duplicate unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.searchTv = null;
    target.clearTextIv = null;
    target.searchEt = null;
    target.delHistoryTv = null;
    target.searchHistoryRv = null;
    target.historyLl = null;
    target.searchResultLv = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    // After this the binder no longer references the activity, and calling unbind() again reaches
    // the exception above.
    this.target = null;
  }
}
