/*
 * Copies AboutAppInfoActivity's three views into its fields when constructed, and sets them back
 * to null on unbind so the activity no longer holds them. Each instance can be unbound only once.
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

/**
 * Binds the views of AboutAppInfoActivity.
 */
public class AboutAppInfoActivity_ViewBinding<T extends AboutAppInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutAppInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted field name
    // describes the field in the error raised when the view is absent.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.versionTv = null;

    // Clearing target last is what marks the binding as spent for the check above.
    this.target = null;
  }
}
