/*
 * Links the four view fields of a WorksDraftAdapter.ViewHolder to children of a draft row by id
 * and type, and unbind clears them again. The constructor fails if any id is missing or holds
 * another view type; unbind works once, after which the null target makes further calls throw.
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

public class WorksDraftAdapter$ViewHolder_ViewBinding<T extends WorksDraftAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WorksDraftAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverImage = null;
    target.deleteTv = null;
    target.descTv = null;
    target.itemLayout = null;

    // Dropping the target marks this binding as spent.
    this.target = null;
  }
}
