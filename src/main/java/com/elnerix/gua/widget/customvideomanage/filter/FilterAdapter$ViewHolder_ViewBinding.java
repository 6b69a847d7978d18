/*
 * Fills the three view fields of a FilterAdapter.ViewHolder by id when the holder is built and
 * clears them again. Each lookup casts to the declared type and fails with the field name when the
 * view is missing or of another type. unbind nulls the fields and the stored target.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class FilterAdapter$ViewHolder_ViewBinding<T extends FilterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FilterAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.effectIv = Utils.findRequiredViewAsType(source, R.id.effect_iv, "field 'effectIv'", CircleImageView.class);
    target.selectedEffectIv = Utils.findRequiredViewAsType(source, R.id.selected_effect_iv, "field 'selectedEffectIv'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling the target below makes unbind one-shot; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.effectIv = null;
    target.selectedEffectIv = null;
    target.nameText = null;

    this.target = null;
  }
}
