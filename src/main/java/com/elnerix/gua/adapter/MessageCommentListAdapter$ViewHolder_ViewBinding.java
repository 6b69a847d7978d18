/*
 * Wires the views of a comment-list row into the holder's fields, and later clears them. The
 * constructor stores the holder as target, then looks up each id in the row view and casts it to
 * the field's type. unbind nulls the same fields and drops the target. Construction must therefore
 * come first, and each binding can be unbound only once.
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

public class MessageCommentListAdapter$ViewHolder_ViewBinding<T extends MessageCommentListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageCommentListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is of another class, so a
    // layout mismatch shows up when the holder is built.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.previousCommentTv = Utils.findRequiredViewAsType(source, R.id.previous_comment_tv, "field 'previousCommentTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.deleteBt = Utils.findRequiredViewAsType(source, R.id.delete_bt, "field 'deleteBt'", ImageButton.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.coverIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.previousCommentTv = null;
    target.itemLayout = null;
    target.deleteBt = null;
    target.nobleIv = null;

    // This is cleared last so that the check above catches any later unbind.
    this.target = null;
  }
}
