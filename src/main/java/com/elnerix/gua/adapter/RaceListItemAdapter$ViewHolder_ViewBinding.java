/*
 * Puts a video cell's clickable layout, cover image and "more" label into the holder's fields by
 * id. A lookup fails at once if an id is missing or has the wrong class. unbind nulls all three
 * fields and then the target.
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
 * Binds the views of RaceListItemAdapter.ViewHolder.
 */
public class RaceListItemAdapter$ViewHolder_ViewBinding<T extends RaceListItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RaceListItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only once an earlier unbind has completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.coverIv = null;
    target.moreTv = null;

    this.target = null;
  }
}
