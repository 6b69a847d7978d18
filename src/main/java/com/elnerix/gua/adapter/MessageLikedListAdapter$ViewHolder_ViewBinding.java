/*
 * Connects each field of a MessageLikedListAdapter.ViewHolder to a child view of one list row, and
 * later releases them. The constructor looks up seven views by id and casts each to its field's
 * type. unbind sets those fields back to null and drops the holder, so it can succeed only once
 * per binding.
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

public class MessageLikedListAdapter$ViewHolder_ViewBinding<T extends MessageLikedListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageLikedListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with this id under source, of the given class; the quoted field
    // name only labels the error raised when it is missing.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.deleteBt = Utils.findRequiredViewAsType(source, R.id.delete_bt, "field 'deleteBt'", ImageButton.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.coverIv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.itemLayout = null;
    target.deleteBt = null;
    target.nobleIv = null;

    // Clearing target is what makes the check above trip on any later call.
    this.target = null;
  }
}
