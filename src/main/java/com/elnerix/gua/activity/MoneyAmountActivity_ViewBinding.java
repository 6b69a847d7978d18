/*
 * Binds the six @BindView fields of MoneyAmountActivity to views found in a source view, and nulls
 * them when unbind is called. ButterKnife.bind uses this class for that activity.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

public class MoneyAmountActivity_ViewBinding<T extends MoneyAmountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoneyAmountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted name
    // identifies the field in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.amountLv = Utils.findRequiredViewAsType(source, R.id.amount_lv, "field 'amountLv'", ListView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.amountLv = null;
    target.refreshTl = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    // Clearing target is what lets the check above catch a second unbind.
    this.target = null;
  }
}
