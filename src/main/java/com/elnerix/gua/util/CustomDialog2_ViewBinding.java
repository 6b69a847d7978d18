/*
 * Fills CustomDialog2's annotated view fields from an inflated root view and clears them again.
 * ButterKnife.bind in CustomDialog2.onCreateView returns it, and onDestroyView calls unbind.
 */
package com.elnerix.gua.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class CustomDialog2_ViewBinding<T extends CustomDialog2> implements Unbinder {
  protected T target;

  @UiThread
  public CustomDialog2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.hintTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title_tv, "field 'hintTitleTv'", TextView.class);
    target.hintContentTv = Utils.findRequiredViewAsType(source, R.id.hint_content_tv, "field 'hintContentTv'", TextView.class);
    target.knowTv = Utils.findRequiredViewAsType(source, R.id.know_tv, "field 'knowTv'", TextView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hint_content_layout, "field 'hintContentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hintTitleTv = null;
    target.hintContentTv = null;
    target.knowTv = null;
    target.hintContentLayout = null;

    // Dropping the target is what makes any further unbind call throw.
    this.target = null;
  }
}
