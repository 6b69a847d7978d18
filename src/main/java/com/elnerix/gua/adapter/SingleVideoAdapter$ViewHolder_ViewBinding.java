/*
 * Connects a SingleVideoAdapter.ViewHolder to the views of its item layout. The constructor looks
 * up each view by id under the given root view and stores it in the matching holder field. unbind
 * sets all of those fields back to null and drops the target, so a binding can be cleared only
 * once.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.elnerix.gua.R;
import com.elnerix.gua.widget.AutoFillLayout3;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.CustomRelativeLayout;
import com.elnerix.gua.widget.MusicEffect;

public class SingleVideoAdapter$ViewHolder_ViewBinding<T extends SingleVideoAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It stays set until unbind, and unbind uses null here to tell
   * that the bindings are already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread. Each lookup is required: if an id is absent under source, or its view
   * is not of the given class, the lookup fails with an exception that quotes the field name
   * passed as the third argument.
   */
  @UiThread
  public SingleVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The class passed to each lookup must match both the holder field's declared type and the
    // view class in the layout. For example, followStatusIv is fetched as ImageButton and
    // likeStatusIv as LikeButton.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'textureView'", TextureView.class);
    target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.playStatusIv = Utils.findRequiredViewAsType(source, R.id.play_status_iv, "field 'playStatusIv'", ImageView.class);
    target.raceNameTv = Utils.findRequiredViewAsType(source, R.id.race_name_tv, "field 'raceNameTv'", TextView.class);
    target.raceLayout = Utils.findRequiredViewAsType(source, R.id.race_layout, "field 'raceLayout'", LinearLayout.class);
    target.videoAuthorityTv = Utils.findRequiredViewAsType(source, R.id.video_authority_tv, "field 'videoAuthorityTv'", TextView.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.followStatusIv = Utils.findRequiredViewAsType(source, R.id.follow_status_iv, "field 'followStatusIv'", ImageButton.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.hintUserCl = Utils.findRequiredViewAsType(source, R.id.hint_user_cl, "field 'hintUserCl'", AutoFillLayout3.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.likeStatusIv = Utils.findRequiredViewAsType(source, R.id.like_status_iv, "field 'likeStatusIv'", LikeButton.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.commentIv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'commentIv'", ImageButton.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageButton.class);
    target.shareCountTv = Utils.findRequiredViewAsType(source, R.id.share_count_tv, "field 'shareCountTv'", TextView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.videoItemLayout = Utils.findRequiredViewAsType(source, R.id.video_item_layout, "field 'videoItemLayout'", CustomRelativeLayout.class);
    target.musicCoverIv = Utils.findRequiredViewAsType(source, R.id.music_cover_iv, "field 'musicCoverIv'", CircleImageView.class);
    target.musicCoverLayout = Utils.findRequiredViewAsType(source, R.id.music_cover_layout, "field 'musicCoverLayout'", RelativeLayout.class);
    target.musicEffectView = Utils.findRequiredViewAsType(source, R.id.music_effect_view, "field 'musicEffectView'", MusicEffect.class);
    target.musicEffectView2 = Utils.findRequiredViewAsType(source, R.id.music_effect_view2, "field 'musicEffectView2'", MusicEffect.class);
    target.musicEffectView3 = Utils.findRequiredViewAsType(source, R.id.music_effect_view3, "field 'musicEffectView3'", MusicEffect.class);
  }

  /**
   * Releases the holder's references to its views. The fields cleared here are the same fields
   * assigned in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textureView = null;
    target.videoCoverIv = null;
    target.leftImage = null;
    target.playStatusIv = null;
    target.raceNameTv = null;
    target.raceLayout = null;
    target.videoAuthorityTv = null;
    target.portraitIv = null;
    target.nameTv = null;
    target.followStatusIv = null;
    target.personalInfoLl = null;
    target.titleTv = null;
    target.hintUserCl = null;
    target.musicNameTv = null;
    target.likeStatusIv = null;
    target.likeCountTv = null;
    target.commentIv = null;
    target.commentCountTv = null;
    target.shareIv = null;
    target.shareCountTv = null;
    target.nobleIv = null;
    target.videoItemLayout = null;
    target.musicCoverIv = null;
    target.musicCoverLayout = null;
    target.musicEffectView = null;
    target.musicEffectView2 = null;
    target.musicEffectView3 = null;

    // Cleared last, after all fields are nulled, so that any later call to unbind is caught by the
    // guard above.
    this.target = null;
  }
}
