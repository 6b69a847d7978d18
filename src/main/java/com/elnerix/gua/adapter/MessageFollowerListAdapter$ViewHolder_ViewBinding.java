/*
 * Wires the eight views of a follower-list row, including the swipe container, into the holder's
 * fields, and later clears them. The constructor stores the holder as target and looks up each id
 * with a type check. unbind nulls the same fields and the target, so a second unbind throws.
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

public class MessageFollowerListAdapter$ViewHolder_ViewBinding<T extends MessageFollowerListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFollowerListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws when the row is bound if the id is missing or its view is not of the
    // field's class.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.followStatusIv = Utils.findRequiredViewAsType(source, R.id.follow_status_iv, "field 'followStatusIv'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.deleteBt = Utils.findRequiredViewAsType(source, R.id.delete_bt, "field 'deleteBt'", ImageButton.class);
    // The swipe container is bound as well, so bindData can switch swiping off.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeMenuLayout.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.followStatusIv = null;
    target.itemLayout = null;
    target.deleteBt = null;
    target.swipeLayout = null;
    target.nobleIv = null;

    // Clearing the target is what makes a repeated unbind fail on the check above.
    this.target = null;
  }
}
