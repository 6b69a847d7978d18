/*
 * Fills the view fields of a `CommentDialog` from an inflated layout by id, casting each to its
 * declared type, and clears them again in `unbind`. It binds one field more than the
 * `CommentDialog2` binding: `commentLayout`.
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

public class CommentDialog_ViewBinding<T extends CommentDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CommentDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout or the
    // view has a different type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.sendIb = Utils.findRequiredViewAsType(source, R.id.send_ib, "field 'sendIb'", ImageButton.class);
    target.hintUserIb = Utils.findRequiredViewAsType(source, R.id.hint_user_ib, "field 'hintUserIb'", ImageButton.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    // The field that the CommentDialog2 binding does not have.
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    target.hintUserLv = Utils.findRequiredViewAsType(source, R.id.hint_user_lv, "field 'hintUserLv'", CustomTextListView.class);
    target.hintUserFl = Utils.findRequiredViewAsType(source, R.id.hint_user_fl, "field 'hintUserFl'", FrameLayout.class);
    target.slCommBot = Utils.findRequiredViewAsType(source, R.id.sl_comm_bot, "field 'slCommBot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.sendIb = null;
    target.hintUserIb = null;
    target.commentEt = null;
    target.commentLayout = null;
    target.hintUserLv = null;
    target.hintUserFl = null;
    target.slCommBot = null;

    // Clearing target both marks the binding as cleared and releases the dialog.
    this.target = null;
  }
}
