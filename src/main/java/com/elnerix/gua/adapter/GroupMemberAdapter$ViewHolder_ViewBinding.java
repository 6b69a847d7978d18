/*
 * Connects a GroupMemberAdapter.ViewHolder to its row's two views and detaches them later. unbind
 * nulls both fields and its own target, and a second unbind throws IllegalStateException.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class GroupMemberAdapter$ViewHolder_ViewBinding<T extends GroupMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing under source or the view has a different
    // class.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.firstMemberIv = Utils.findRequiredViewAsType(source, R.id.first_member_iv, "field 'firstMemberIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.firstMemberIv = null;

    this.target = null;
  }
}
