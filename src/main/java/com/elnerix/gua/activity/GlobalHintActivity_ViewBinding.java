/*
 * Binds GlobalHintActivity's five annotated view fields by id from the given source view, and
 * nulls them again on unbind. A missing id or a wrong view type makes findRequiredViewAsType throw
 * with the field name, so a layout that does not match fails as soon as the binding is built.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class GlobalHintActivity_ViewBinding<T extends GlobalHintActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GlobalHintActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hintTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title_tv, "field 'hintTitleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hint_content_layout, "field 'hintContentLayout'", RelativeLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared. Clearing the fields afterwards
    // lets the activity stop holding views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTitleTv = null;
    target.cancelTv = null;
    target.okTv = null;
    target.hintContentLayout = null;
    target.hintLayout = null;
  }
}
