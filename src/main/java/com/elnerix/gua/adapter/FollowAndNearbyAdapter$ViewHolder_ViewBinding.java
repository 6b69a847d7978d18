/*
 * Looks up each view of a follow/nearby list row by its resource id and stores it in the matching
 * field of a FollowAndNearbyAdapter.ViewHolder, then clears those fields again when unbind is
 * called. The constructor fills every field at once, and unbind may succeed only once, because it
 * sets target to null and a second call finds null and throws.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

public class FollowAndNearbyAdapter$ViewHolder_ViewBinding<T extends FollowAndNearbyAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public FollowAndNearbyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // The portrait view must be a CircleImageView, matching the field type declared in the holder.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.publishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time_tv, "field 'publishTimeTv'", TextView.class);
    target.bottomOneRl = Utils.findRequiredViewAsType(source, R.id.bottom_one_rl, "field 'bottomOneRl'", RelativeLayout.class);
    target.publishTimeTv2 = Utils.findRequiredViewAsType(source, R.id.publish_time_tv2, "field 'publishTimeTv2'", TextView.class);
    target.raceTitleTv = Utils.findRequiredViewAsType(source, R.id.race_title_tv, "field 'raceTitleTv'", TextView.class);
    target.bottomTwoRl = Utils.findRequiredViewAsType(source, R.id.bottom_two_rl, "field 'bottomTwoRl'", RelativeLayout.class);
    target.followNearbyItemRl = Utils.findRequiredViewAsType(source, R.id.follow_nearby_item_rl, "field 'followNearbyItemRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views, so the holder no longer
    // keeps them reachable.
    target.videoCoverIv = null;
    target.titleTv = null;
    target.distanceTv = null;
    target.portraitIv = null;
    target.nameTv = null;
    target.publishTimeTv = null;
    target.bottomOneRl = null;
    target.publishTimeTv2 = null;
    target.raceTitleTv = null;
    target.bottomTwoRl = null;
    target.followNearbyItemRl = null;

    // Clearing target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
