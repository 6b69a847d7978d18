/*
 * Fills the four view fields of DynamicStickerMediator by id from the inflated layout and clears
 * them again. The constructor looks up and casts each view, failing with the field name in the
 * message when it is missing or of another type. unbind nulls all four fields and the stored
 * target.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

public class DynamicStickerMediator_ViewBinding<T extends DynamicStickerMediator> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicStickerMediator_ViewBinding(T target, View source) {
    this.target = target;

    target.clearStickerIv = Utils.findRequiredViewAsType(source, R.id.clear_sticker_iv, "field 'clearStickerIv'", ImageView.class);
    target.stickerRv = Utils.findRequiredViewAsType(source, R.id.sticker_rv, "field 'stickerRv'", RecyclerView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_single, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind throws here; DynamicStickerMediator
    // calls it from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clearStickerIv = null;
    target.stickerRv = null;
    target.refreshTl = null;
    target.progressBar = null;

    this.target = null;
  }
}
