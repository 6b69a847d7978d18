/*
 * Fills each view field of a `CommentDialog2` from an inflated layout by id, casting it to the
 * field's declared type. `unbind` nulls those fields again and marks the binding as cleared.
 */
package com.elnerix.gua.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class CommentDialog2_ViewBinding<T extends CommentDialog2> implements Unbinder {
  protected T target;

  @UiThread
  public CommentDialog2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.sendIb = Utils.findRequiredViewAsType(source, R.id.send_ib, "field 'sendIb'", ImageButton.class);
    target.hintUserIb = Utils.findRequiredViewAsType(source, R.id.hint_user_ib, "field 'hintUserIb'", ImageButton.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.hintUserLv = Utils.findRequiredViewAsType(source, R.id.hint_user_lv, "field 'hintUserLv'", CustomTextListView.class);
    target.hintUserFl = Utils.findRequiredViewAsType(source, R.id.hint_user_fl, "field 'hintUserFl'", FrameLayout.class);
    target.slCommBot = Utils.findRequiredViewAsType(source, R.id.sl_comm_bot, "field 'slCommBot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.sendIb = null;
    target.hintUserIb = null;
    target.commentEt = null;
    target.hintUserLv = null;
    target.hintUserFl = null;
    target.slCommBot = null;

    // Clearing target marks this binding as used up and drops the reference to the dialog.
    this.target = null;
  }
}
