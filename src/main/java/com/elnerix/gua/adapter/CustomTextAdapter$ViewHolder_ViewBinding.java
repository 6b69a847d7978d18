/*
 * Connects the text holder's title and clear-icon fields to views in its row by id, throwing with
 * the quoted field description if either is absent or of another type. unbind nulls both fields
 * and the target, and throws if called again.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class CustomTextAdapter$ViewHolder_ViewBinding<T extends CustomTextAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CustomTextAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.delSelectIv = Utils.findRequiredViewAsType(source, R.id.del_select_iv, "field 'delSelectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.delSelectIv = null;

    this.target = null;
  }
}
