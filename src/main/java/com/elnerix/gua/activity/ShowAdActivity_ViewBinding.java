/*
 * Finds adImage and skipTv by id in the given root view and assigns them to the ShowAdActivity
 * fields. unbind nulls both fields and then the target.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class ShowAdActivity_ViewBinding<T extends ShowAdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowAdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the expected type.
    target.adImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImage'", ImageView.class);
    target.skipTv = Utils.findRequiredViewAsType(source, R.id.skip_tv, "field 'skipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target is cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adImage = null;
    target.skipTv = null;

    this.target = null;
  }
}
