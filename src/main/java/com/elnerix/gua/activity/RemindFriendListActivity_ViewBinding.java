/*
 * Binds RemindFriendListActivity's eight view fields, the QuickLocationBar sidebar among them,
 * from the root view by id and type. unbind() nulls those eight fields and the target, so the
 * activity no longer holds the views.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.QuickLocationBar;

public class RemindFriendListActivity_ViewBinding<T extends RemindFriendListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RemindFriendListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order; a required view missing from the layout, or of another class,
    // stops binding at that line.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.searchKeyEt = Utils.findRequiredViewAsType(source, R.id.search_key_et, "field 'searchKeyEt'", EditText.class);
    target.friendLv = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'friendLv'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", QuickLocationBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.searchTv = null;
    target.searchKeyEt = null;
    target.friendLv = null;
    target.sidebar = null;
    target.progressBar = null;
    target.noDataHintTv = null;

    this.target = null;
  }
}
