/*
 * Binds RaceListActivity's three view fields by id under a root view and clears them on unbind,
 * which can run only once because it nulls target and then throws on any repeat call.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class RaceListActivity_ViewBinding<T extends RaceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RaceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.containerListFl = Utils.findRequiredViewAsType(source, R.id.container_list_fl, "field 'containerListFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.containerListFl = null;

    this.target = null;
  }
}
