/*
 * Connects the eight view fields of MessageRaceListAdapter.ViewHolder to children of one row by
 * id, casting each to its field's type. unbind nulls every field and then the target, so each
 * binding can be released only once.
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

public class MessageRaceListAdapter$ViewHolder_ViewBinding<T extends MessageRaceListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageRaceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with this id under source, of the stated class; the quoted field
    // name is used only in the error raised when it is missing.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.joinIv = Utils.findRequiredViewAsType(source, R.id.join_iv, "field 'joinIv'", ImageView.class);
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
    // A repeated unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.nobleIv = null;
    target.joinIv = null;
    target.nameTv = null;
    target.descriptionTv = null;
    target.timeTv = null;
    target.itemLayout = null;
    target.deleteBt = null;

    // Dropping the target makes any later unbind hit the check above.
    this.target = null;
  }
}
