/*
 * Fills CustomDialog's four annotated view fields from the inflated root view and nulls them again
 * on unbind. CustomDialog obtains it through ButterKnife.bind and calls unbind from onDestroyView.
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

public class CustomDialog_ViewBinding<T extends CustomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CustomDialog_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this throw, with the quoted field name in the
    // message.
    target.hintTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title_tv, "field 'hintTitleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hint_content_layout, "field 'hintContentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hintTitleTv = null;
    target.cancelTv = null;
    target.okTv = null;
    target.hintContentLayout = null;

    // Dropping the target also makes every later unbind throw.
    this.target = null;
  }
}
