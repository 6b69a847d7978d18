/*
 * Binds the name text, selection icon and row layout of an address row onto
 * SelectAddressAdapter.ViewHolder and clears them on unbind. Clearing target at the end makes a
 * second unbind fail.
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

public class SelectAddressAdapter$ViewHolder_ViewBinding<T extends SelectAddressAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectAddressAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another class.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.selected_iv, "field 'selectedIv'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameText = null;
    target.selectedIv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
