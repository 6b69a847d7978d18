/*
 * Wires a race-application row holder to its seven row views. The constructor finds each view by
 * id in the source row and assigns it to the matching holder field. unbind nulls all seven fields
 * and drops the held target. Calling unbind a second time throws, because target is already null
 * by then.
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

public class MessageRaceDetailListAdapter$ViewHolder_ViewBinding<T extends MessageRaceDetailListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageRaceDetailListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, makes the lookup throw with the quoted field
    // name in the message. The row layout must therefore contain every one of these ids with these
    // types.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.approveStatusTv = Utils.findRequiredViewAsType(source, R.id.approve_status_tv, "field 'approveStatusTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.deleteBt = Utils.findRequiredViewAsType(source, R.id.delete_bt, "field 'deleteBt'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field leaves the holder with no references to the row's views once unbinding
    // is done.
    target.portraitIv = null;
    target.approveStatusTv = null;
    target.nameTv = null;
    target.descriptionTv = null;
    target.timeTv = null;
    target.itemLayout = null;
    target.deleteBt = null;

    this.target = null;
  }
}
