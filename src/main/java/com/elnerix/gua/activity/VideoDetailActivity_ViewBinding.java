/*
 * Connects the view fields of a VideoDetailActivity to the views of its layout, and later releases
 * them. The constructor looks up each view by its resource id under the source view and stores it
 * in the matching field of the target. unbind sets each of those same fields back to null and then
 * drops the binding's own reference to the activity. Calls must come in order: the constructor
 * once, then unbind at most once, since a second unbind throws. Both methods list the 62 fields in
 * the same order, so any field added to one must be added to the other.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.like.LikeButton;
import com.elnerix.gua.R;
import com.elnerix.gua.widget.AutoFillLayout3;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.MusicEffect;

/**
 * The bound type T must be VideoDetailActivity or a subclass, because every assignment below
 * writes straight into fields declared on that activity. Implementing butterknife's Unbinder lets
 * the holder keep this object and release the bindings through unbind() without knowing this
 * class.
 */
public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  /**
   * Holds the activity while the bindings are live and is null once unbind has run. unbind checks
   * this null to spot a second call.
   */
  protected T target;

  @UiThread
  public VideoDetailActivity_ViewBinding(T target, View source) {
    // Saved before any lookup so that unbind later clears the same activity instance that was
    // filled here.
    this.target = target;

    // Each findRequiredViewAsType call searches source for the id and casts the result to the
    // given class. If the id is missing or the view has another type, it throws
    // IllegalStateException, and the quoted text names the field in the message. A missing id
    // stops construction at that line, leaving the fields above it already assigned and the fields
    // below it untouched.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    target.playStatusIv = Utils.findRequiredViewAsType(source, R.id.play_status_iv, "field 'playStatusIv'", ImageView.class);
    target.raceNameTv = Utils.findRequiredViewAsType(source, R.id.race_name_tv, "field 'raceNameTv'", TextView.class);
    target.raceLayout = Utils.findRequiredViewAsType(source, R.id.race_layout, "field 'raceLayout'", LinearLayout.class);
    target.videoAuthorityTv = Utils.findRequiredViewAsType(source, R.id.video_authority_tv, "field 'videoAuthorityTv'", TextView.class);
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.portraitFl = Utils.findRequiredViewAsType(source, R.id.portrait_fl, "field 'portraitFl'", FrameLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.followStatusIv = Utils.findRequiredViewAsType(source, R.id.follow_status_iv, "field 'followStatusIv'", ImageButton.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The layout must declare the app's own AutoFillLayout3 (or a subclass) under hint_user_cl,
    // otherwise the type check in the lookup fails here.
    target.hintUserCl = Utils.findRequiredViewAsType(source, R.id.hint_user_cl, "field 'hintUserCl'", AutoFillLayout3.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.commentHintTv = Utils.findRequiredViewAsType(source, R.id.comment_hint_tv, "field 'commentHintTv'", TextView.class);
    // The field is typed as LikeButton from the com.like library, so the XML element at
    // like_status_iv must be that widget, even though the field name ends like an image view.
    target.likeStatusIv = Utils.findRequiredViewAsType(source, R.id.like_status_iv, "field 'likeStatusIv'", LikeButton.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.commentIv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'commentIv'", ImageButton.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageButton.class);
    target.shareCountTv = Utils.findRequiredViewAsType(source, R.id.share_count_tv, "field 'shareCountTv'", TextView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.one_image, "field 'oneImage'", ImageView.class);
    target.hintTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title_tv, "field 'hintTitleTv'", TextView.class);
    // findRequiredView does no cast and the field gets a plain View. Any view class under one_view
    // therefore satisfies it, as long as the id exists.
    target.oneView = Utils.findRequiredView(source, R.id.one_view, "field 'oneView'");
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hint_content_layout, "field 'hintContentLayout'", RelativeLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", RelativeLayout.class);
    target.detailDrawerLayout = Utils.findRequiredViewAsType(source, R.id.detail_drawer_layout, "field 'detailDrawerLayout'", RelativeLayout.class);
    // bufferView is also bound untyped, so swapping its XML element for a different view class
    // needs no change here.
    target.bufferView = Utils.findRequiredView(source, R.id.buffer_view, "field 'bufferView'");
    target.videoIdTv = Utils.findRequiredViewAsType(source, R.id.video_id_tv, "field 'videoIdTv'", TextView.class);
    target.musicCoverIv = Utils.findRequiredViewAsType(source, R.id.music_cover_iv, "field 'musicCoverIv'", CircleImageView.class);
    target.musicCoverLayout = Utils.findRequiredViewAsType(source, R.id.music_cover_layout, "field 'musicCoverLayout'", RelativeLayout.class);
    target.musicEffectView = Utils.findRequiredViewAsType(source, R.id.music_effect_view, "field 'musicEffectView'", MusicEffect.class);
    target.musicEffectView2 = Utils.findRequiredViewAsType(source, R.id.music_effect_view2, "field 'musicEffectView2'", MusicEffect.class);
    target.musicEffectView3 = Utils.findRequiredViewAsType(source, R.id.music_effect_view3, "field 'musicEffectView3'", MusicEffect.class);
    target.closeShopLayoutIb = Utils.findRequiredViewAsType(source, R.id.close_shop_layout_ib, "field 'closeShopLayoutIb'", ImageButton.class);
    target.oneTitleTv = Utils.findRequiredViewAsType(source, R.id.one_title_tv, "field 'oneTitleTv'", TextView.class);
    target.twoTitleTv = Utils.findRequiredViewAsType(source, R.id.two_title_tv, "field 'twoTitleTv'", TextView.class);
    target.threeTitleTv = Utils.findRequiredViewAsType(source, R.id.three_title_tv, "field 'threeTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // The countdown widget comes from the cn.iwgang library. A layout that uses a different class
    // at count_down_tv fails the cast check.
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", CountdownView.class);
    target.goodsCoverIv = Utils.findRequiredViewAsType(source, R.id.goods_cover_iv, "field 'goodsCoverIv'", ImageView.class);
    target.goodsTitleTv = Utils.findRequiredViewAsType(source, R.id.goods_title_tv, "field 'goodsTitleTv'", TextView.class);
    target.mOneText = Utils.findRequiredViewAsType(source, R.id.m_one_text, "field 'mOneText'", TextView.class);
    target.currentPriceTv = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'currentPriceTv'", TextView.class);
    target.mTwoText = Utils.findRequiredViewAsType(source, R.id.m_two_text, "field 'mTwoText'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.goDetailTv = Utils.findRequiredViewAsType(source, R.id.go_detail_tv, "field 'goDetailTv'", TextView.class);
    target.shopOneRl = Utils.findRequiredViewAsType(source, R.id.shop_one_rl, "field 'shopOneRl'", RelativeLayout.class);
    target.closeDetailIb = Utils.findRequiredViewAsType(source, R.id.close_detail_ib, "field 'closeDetailIb'", ImageButton.class);
    // goodsPhotosRv and memberGv are both bound as RecyclerView. Nothing here attaches an adapter
    // or layout manager, so binding alone leaves them empty.
    target.goodsPhotosRv = Utils.findRequiredViewAsType(source, R.id.goods_photos_rv, "field 'goodsPhotosRv'", RecyclerView.class);
    target.goodsDetailTv = Utils.findRequiredViewAsType(source, R.id.goods_detail_tv, "field 'goodsDetailTv'", TextView.class);
    // Bound as ScrollView, so the element at shop_two_rl must be a ScrollView or subclass
    // regardless of the field's name.
    target.shopTwoRl = Utils.findRequiredViewAsType(source, R.id.shop_two_rl, "field 'shopTwoRl'", ScrollView.class);
    target.memberGv = Utils.findRequiredViewAsType(source, R.id.member_gv, "field 'memberGv'", RecyclerView.class);
    target.bottomButtonTv = Utils.findRequiredViewAsType(source, R.id.bottom_button_tv, "field 'bottomButtonTv'", TextView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", RelativeLayout.class);
    // Reaching the end means all 62 required views were found with the expected types.
    target.videoShopIv = Utils.findRequiredViewAsType(source, R.id.video_shop_iv, "field 'videoShopIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the checks and assignments below work on one value while the field
    // itself is cleared at the end.
    T target = this.target;
    // A second unbind finds the field already null and fails loudly rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field removes the activity's references to the layout's views. After this, any
    // activity code that touches one of these fields gets a NullPointerException.
    target.surfaceView = null;
    target.videoCoverIv = null;
    target.playStatusIv = null;
    target.raceNameTv = null;
    target.raceLayout = null;
    target.videoAuthorityTv = null;
    target.portraitIv = null;
    target.nobleIv = null;
    target.portraitFl = null;
    target.nameTv = null;
    target.followStatusIv = null;
    target.personalInfoLl = null;
    target.titleTv = null;
    target.hintUserCl = null;
    target.musicNameTv = null;
    target.commentHintTv = null;
    target.likeStatusIv = null;
    target.likeCountTv = null;
    target.commentIv = null;
    target.commentCountTv = null;
    target.shareIv = null;
    target.shareCountTv = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.leftImage = null;
    target.oneImage = null;
    target.hintTitleTv = null;
    target.oneView = null;
    target.cancelTv = null;
    target.okTv = null;
    target.hintContentLayout = null;
    target.hintLayout = null;
    target.detailDrawerLayout = null;
    target.bufferView = null;
    target.videoIdTv = null;
    target.musicCoverIv = null;
    target.musicCoverLayout = null;
    target.musicEffectView = null;
    target.musicEffectView2 = null;
    target.musicEffectView3 = null;
    target.closeShopLayoutIb = null;
    target.oneTitleTv = null;
    target.twoTitleTv = null;
    target.threeTitleTv = null;
    target.timeTv = null;
    target.countDownTv = null;
    target.goodsCoverIv = null;
    target.goodsTitleTv = null;
    target.mOneText = null;
    target.currentPriceTv = null;
    target.mTwoText = null;
    target.oldPriceTv = null;
    target.goDetailTv = null;
    target.shopOneRl = null;
    target.closeDetailIb = null;
    target.goodsPhotosRv = null;
    target.goodsDetailTv = null;
    target.shopTwoRl = null;
    target.memberGv = null;
    target.bottomButtonTv = null;
    target.shopLayout = null;
    target.videoShopIv = null;

    // Cleared last, after every field is reset. This drops the binding's hold on the activity and
    // arms the guard above for any later call.
    this.target = null;
  }
}
