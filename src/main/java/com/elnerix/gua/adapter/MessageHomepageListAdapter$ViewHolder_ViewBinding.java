/*
 * Wires a message-list row holder to its row views. The constructor looks up each view by id in
 * the given row and stores it in the matching holder field. unbind later nulls those same fields.
 * The holder is kept in target between the two calls, so unbind works once after construction, and
 * a second call finds target null and throws.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class MessageHomepageListAdapter$ViewHolder_ViewBinding<T extends MessageHomepageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageHomepageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or the view is not of
    // the given class, so dropping or retyping one of these views in the layout breaks row
    // creation.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.deleteBt = Utils.findRequiredViewAsType(source, R.id.delete_bt, "field 'deleteBt'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.itemLayout = null;
    target.deleteBt = null;

    // Dropping the holder here is what the null check above relies on to reject a repeated unbind.
    this.target = null;
  }
}
