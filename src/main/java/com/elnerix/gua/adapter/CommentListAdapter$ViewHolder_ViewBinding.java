/*
 * Connects each comment row holder's fields to the views inside the row layout and releases them
 * on unbind. The constructor looks up twelve views by id in the row's root view and throws,
 * quoting the field description, if one is missing or of another type. unbind nulls the same
 * twelve fields and then the target, so a second unbind throws.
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
import com.elnerix.gua.widget.CircleImageView;

/**
 * ButterKnife.bind in the adapter holder's constructor reaches this class, so one instance is
 * created for each holder the RecyclerView builds.
 */
public class CommentListAdapter$ViewHolder_ViewBinding<T extends CommentListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.commentAuthorIv = Utils.findRequiredViewAsType(source, R.id.comment_author_iv, "field 'commentAuthorIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.replyNameTv = Utils.findRequiredViewAsType(source, R.id.reply_name_tv, "field 'replyNameTv'", TextView.class);
    target.replyAuthorIv = Utils.findRequiredViewAsType(source, R.id.reply_author_iv, "field 'replyAuthorIv'", ImageView.class);
    target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'replyContentTv'", TextView.class);
    target.replyLl = Utils.findRequiredViewAsType(source, R.id.reply_ll, "field 'replyLl'", RelativeLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", RelativeLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here keeps a repeated call from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.nobleIv = null;
    target.nameTv = null;
    target.commentAuthorIv = null;
    target.contentTv = null;
    target.replyNameTv = null;
    target.replyAuthorIv = null;
    target.replyContentTv = null;
    target.replyLl = null;
    target.timeTv = null;
    target.commentLl = null;
    target.itemLayout = null;

    this.target = null;
  }
}
