/*
 * Connects the views of one friend-list row to the fields of RemindFriendListAdapter.ViewHolder
 * and clears them again on unbind. The constructor searches source by id for each field. unbind
 * sets them all to null and then clears target, so the same binding cannot be released twice.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class RemindFriendListAdapter$ViewHolder_ViewBinding<T extends RemindFriendListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RemindFriendListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // catalogView is looked up without a type check because the field is a plain View; the others
    // are cast to their declared class and throw if the view is missing or of another type.
    target.catalogView = Utils.findRequiredView(source, R.id.catalog_view, "field 'catalogView'");
    target.catalogTv = Utils.findRequiredViewAsType(source, R.id.catalog_tv, "field 'catalogTv'", TextView.class);
    target.catalogLl = Utils.findRequiredViewAsType(source, R.id.catalog_ll, "field 'catalogLl'", LinearLayout.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Thrown when unbind runs after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.catalogView = null;
    target.catalogTv = null;
    target.catalogLl = null;
    target.portraitIv = null;
    target.nameTv = null;
    target.signTv = null;
    target.itemLayout = null;
    target.nobleIv = null;

    this.target = null;
  }
}
