/*
 * Attaches a HomepageMessageAdapter.ViewHolder to the eight views of one message row and later
 * detaches them. The constructor finds each id under source and stores the cast view in the
 * holder. unbind nulls the same fields and then its own target.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SwipeMenuLayout;

public class HomepageMessageAdapter$ViewHolder_ViewBinding<T extends HomepageMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomepageMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view's class differs.
    // The row layout must therefore hold all eight ids with these types, including the
    // SwipeMenuLayout.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.deleteBt = Utils.findRequiredViewAsType(source, R.id.delete_bt, "field 'deleteBt'", ImageButton.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches the null target and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.coverIv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.itemLayout = null;
    target.deleteBt = null;
    target.nobleIv = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
