/*
 * Assigns ScanCodeActivity's back arrow, title and hint views when constructed and clears them on
 * unbind. Unbind can run only once.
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
 * Binds the views of ScanCodeActivity.
 */
public class ScanCodeActivity_ViewBinding<T extends ScanCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The activity uses scanHintTv as its gallery button, so this id must resolve to a TextView.
    target.scanHintTv = Utils.findRequiredViewAsType(source, R.id.scan_hint_tv, "field 'scanHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the fields have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.scanHintTv = null;

    this.target = null;
  }
}
