/*
 * Finds the title text and effect list in the inflated view and writes them into the fragment's
 * fields, then nulls them on unbind. The held target records whether the bindings are still live.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class FilterChooserMediator_ViewBinding<T extends FilterChooserMediator> implements Unbinder {
  protected T target;

  @UiThread
  public FilterChooserMediator_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is of another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.effectRv = Utils.findRequiredViewAsType(source, R.id.effect_rv, "field 'effectRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so any repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.effectRv = null;

    this.target = null;
  }
}
