/*
 * Wires the views of one recommended-user row into the matching RecommendListAdapter.ViewHolder
 * fields and later releases them. The constructor looks up each view by id inside the row's root
 * view and stores it on the holder. unbind reverses this, and a second unbind is refused because
 * target has been cleared.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class RecommendListAdapter$ViewHolder_ViewBinding<T extends RecommendListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name is what the error message reports.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.worksCountTv = Utils.findRequiredViewAsType(source, R.id.works_count_tv, "field 'worksCountTv'", TextView.class);
    target.followStatusIv = Utils.findRequiredViewAsType(source, R.id.follow_status_iv, "field 'followStatusIv'", ImageView.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'videoRv'", RecyclerView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitIv = null;
    target.nobleIv = null;
    target.userNameTv = null;
    target.worksCountTv = null;
    target.followStatusIv = null;
    target.videoRv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
