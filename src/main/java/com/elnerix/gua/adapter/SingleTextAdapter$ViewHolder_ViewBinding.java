/*
 * Looks up the row's single text view under the row view and stores it in the holder's titleText
 * field, throwing if it is missing or is not a TextView. unbind clears that field and then the
 * target, and a second unbind throws.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * Binds the views of SingleTextAdapter.ViewHolder.
 */
public class SingleTextAdapter$ViewHolder_ViewBinding<T extends SingleTextAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleTextAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;

    this.target = null;
  }
}
