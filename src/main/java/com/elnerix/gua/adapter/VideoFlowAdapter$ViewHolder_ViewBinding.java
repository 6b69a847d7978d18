/*
 * Connects each view field of a VideoFlowAdapter.ViewHolder to a child of the item view, and
 * releases those links later. The constructor looks up every id in the source view and assigns the
 * cast view to the matching holder field, so a layout that lacks one of these ids, or holds
 * another view type there, fails at bind time rather than on first use. unbind must come after the
 * constructor and only once: it nulls the same eleven fields and drops its target, so a second
 * call throws.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.roundimage.RoundedImageView;

public class VideoFlowAdapter$ViewHolder_ViewBinding<T extends VideoFlowAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public VideoFlowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", RoundedImageView.class);
    target.videoDescriptionTv = Utils.findRequiredViewAsType(source, R.id.video_description_tv, "field 'videoDescriptionTv'", TextView.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.portraitFl = Utils.findRequiredViewAsType(source, R.id.portrait_fl, "field 'portraitFl'", FrameLayout.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.videoUsernameTv = Utils.findRequiredViewAsType(source, R.id.video_username_tv, "field 'videoUsernameTv'", TextView.class);
    target.memberCountTv = Utils.findRequiredViewAsType(source, R.id.member_count_tv, "field 'memberCountTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.likeStatusCb = Utils.findRequiredViewAsType(source, R.id.like_status_cb, "field 'likeStatusCb'", CheckBox.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so that the null check and the field clearing act on the
    // same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoCoverIv = null;
    target.videoDescriptionTv = null;
    target.portraitIv = null;
    target.nobleIv = null;
    target.portraitFl = null;
    target.likeCountTv = null;
    target.videoUsernameTv = null;
    target.memberCountTv = null;
    target.itemLayout = null;
    target.likeStatusCb = null;
    target.likeLayout = null;

    // Clearing the reference last marks the binding as spent and stops it from holding the holder
    // and its views.
    this.target = null;
  }
}
