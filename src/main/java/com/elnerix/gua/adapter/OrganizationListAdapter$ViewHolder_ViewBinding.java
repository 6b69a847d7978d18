/*
 * Fills a list row holder's two fields from its row view and clears them on unbind. The holder
 * constructor's ButterKnife.bind call runs this constructor once per inflated row.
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

/**
 * Binds the views of OrganizationListAdapter.ViewHolder.
 */
public class OrganizationListAdapter$ViewHolder_ViewBinding<T extends OrganizationListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrganizationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.nameTv = null;

    this.target = null;
  }
}
