/*
 * Connects a search result row's layout, cover, name and description views to the holder's fields
 * by id. Each lookup throws when the id is missing or the view has another type, and the message
 * names the field. A layout edit that drops one of these ids therefore fails when the row is
 * created.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * Binds the views of SearchRaceListAdapter.ViewHolder.
 */
public class SearchRaceListAdapter$ViewHolder_ViewBinding<T extends SearchRaceListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchRaceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.raceNameTv = Utils.findRequiredViewAsType(source, R.id.race_name_tv, "field 'raceNameTv'", TextView.class);
    target.raceDescTv = Utils.findRequiredViewAsType(source, R.id.race_desc_tv, "field 'raceDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of a successful unbind, so a repeat call is rejected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.coverIv = null;
    target.raceNameTv = null;
    target.raceDescTv = null;

    this.target = null;
  }
}
