/*
 * Connects four view fields of MoneyAmountAdapter.ViewHolder to children of one row by id. unbind
 * nulls them and the target, so each binding can be released only once.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class MoneyAmountAdapter$ViewHolder_ViewBinding<T extends MoneyAmountAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MoneyAmountAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view of the given class with this id under source; the quoted name
    // labels the error otherwise.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
