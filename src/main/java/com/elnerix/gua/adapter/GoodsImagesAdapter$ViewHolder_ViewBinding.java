/*
 * Binds the image and counter views of a goods image row into GoodsImagesAdapter.ViewHolder and
 * clears them again on unbind; a second unbind throws because target is already null.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class GoodsImagesAdapter$ViewHolder_ViewBinding<T extends GoodsImagesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsImagesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class.
    target.goodsCoverIv = Utils.findRequiredViewAsType(source, R.id.goods_cover_iv, "field 'goodsCoverIv'", ImageView.class);
    target.coverCountTv = Utils.findRequiredViewAsType(source, R.id.cover_count_tv, "field 'coverCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsCoverIv = null;
    target.coverCountTv = null;

    this.target = null;
  }
}
