/*
 * Wires the recording screen's views into a RecordVideoActivity and later releases them. The
 * constructor looks up each view by its resource ID under the given root and assigns it, cast to
 * the expected widget class, to the matching field on the target. unbind then sets every one of
 * those fields back to null and drops its own reference to the target. That target reference is
 * the only state the two methods share, and it also records whether the bindings are still live,
 * so the constructor must run before unbind and unbind succeeds only once.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.RecordTimeCircleView;
import com.elnerix.gua.widget.customvideomanage.CustomGlSurfaceView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

/**
 * Generic over T so the same binding can serve RecordVideoActivity or a subclass of it, with every
 * field write type-checked against that class.
 */
public class RecordVideoActivity_ViewBinding<T extends RecordVideoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Marked for the UI thread because it reads the view tree; source is the root under which every
   * ID below is searched.
   */
  @UiThread
  public RecordVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with a message that includes the quoted field description, when the ID
    // is absent under source or the view found is not of the given class, so a layout change that
    // drops or retypes a view fails here at bind time rather than later as a null field.
    target.recordPreview = Utils.findRequiredViewAsType(source, R.id.record_preview, "field 'recordPreview'", CustomGlSurfaceView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageButton.class);
    target.changeOrientationIv = Utils.findRequiredViewAsType(source, R.id.change_orientation_iv, "field 'changeOrientationIv'", ImageButton.class);
    target.countDownIv = Utils.findRequiredViewAsType(source, R.id.count_down_iv, "field 'countDownIv'", ImageButton.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageButton.class);
    target.beautyIv = Utils.findRequiredViewAsType(source, R.id.beauty_iv, "field 'beautyIv'", ImageButton.class);
    target.oneSpeedTv = Utils.findRequiredViewAsType(source, R.id.one_speed_tv, "field 'oneSpeedTv'", TextView.class);
    target.twoSpeedTv = Utils.findRequiredViewAsType(source, R.id.two_speed_tv, "field 'twoSpeedTv'", TextView.class);
    target.threeSpeedTv = Utils.findRequiredViewAsType(source, R.id.three_speed_tv, "field 'threeSpeedTv'", TextView.class);
    target.fourSpeedTv = Utils.findRequiredViewAsType(source, R.id.four_speed_tv, "field 'fourSpeedTv'", TextView.class);
    target.fiveSpeedTv = Utils.findRequiredViewAsType(source, R.id.five_speed_tv, "field 'fiveSpeedTv'", TextView.class);
    target.faceEffectIv = Utils.findRequiredViewAsType(source, R.id.face_effect_iv, "field 'faceEffectIv'", ImageButton.class);
    target.recordOptionIv = Utils.findRequiredViewAsType(source, R.id.record_option_iv, "field 'recordOptionIv'", ImageView.class);
    target.musicIv = Utils.findRequiredViewAsType(source, R.id.music_iv, "field 'musicIv'", ImageButton.class);
    target.nativeResourceIv = Utils.findRequiredViewAsType(source, R.id.native_resource_iv, "field 'nativeResourceIv'", ImageButton.class);
    target.deleteRecordIv = Utils.findRequiredViewAsType(source, R.id.delete_record_iv, "field 'deleteRecordIv'", ImageButton.class);
    target.nextOptionIv = Utils.findRequiredViewAsType(source, R.id.next_option_iv, "field 'nextOptionIv'", ImageButton.class);
    target.allWidgetLayout = Utils.findRequiredViewAsType(source, R.id.all_widget_layout, "field 'allWidgetLayout'", RelativeLayout.class);
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'recordTimeTv'", TextView.class);
    target.recordingOptionIv = Utils.findRequiredViewAsType(source, R.id.recording_option_iv, "field 'recordingOptionIv'", ImageView.class);
    target.recordingOptionRl = Utils.findRequiredViewAsType(source, R.id.recording_option_rl, "field 'recordingOptionRl'", RelativeLayout.class);
    target.recordStatusLl = Utils.findRequiredViewAsType(source, R.id.record_status_ll, "field 'recordStatusLl'", LinearLayout.class);
    target.countDownAnimationIv = Utils.findRequiredViewAsType(source, R.id.count_down_animation_iv, "field 'countDownAnimationIv'", ImageView.class);
    target.countDownAnimationIv2 = Utils.findRequiredViewAsType(source, R.id.count_down_animation_iv2, "field 'countDownAnimationIv2'", ImageView.class);
    target.countDownAnimationIv3 = Utils.findRequiredViewAsType(source, R.id.count_down_animation_iv3, "field 'countDownAnimationIv3'", ImageView.class);
    // The field named progressBar is bound as a RelativeLayout, so code using it must treat it as
    // a layout; the widget of class ProgressBar on this screen is stickerProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'recordProgress'", RecordTimeCircleView.class);
    target.clearStickerIv = Utils.findRequiredViewAsType(source, R.id.clear_sticker_iv, "field 'clearStickerIv'", ImageView.class);
    target.stickerRv = Utils.findRequiredViewAsType(source, R.id.sticker_rv, "field 'stickerRv'", RecyclerView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.stickerProgressBar = Utils.findRequiredViewAsType(source, R.id.sticker_progress_bar, "field 'stickerProgressBar'", ProgressBar.class);
    target.dynamicStickerRl = Utils.findRequiredViewAsType(source, R.id.dynamic_sticker_rl, "field 'dynamicStickerRl'", RelativeLayout.class);
    target.stickerRl = Utils.findRequiredViewAsType(source, R.id.sticker_rl, "field 'stickerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after the target was cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set, in the same order, so the activity stops holding
    // references to the old view tree; any field added to the constructor needs a matching line
    // here.
    target.recordPreview = null;
    target.leftImage = null;
    target.changeOrientationIv = null;
    target.countDownIv = null;
    target.filterIv = null;
    target.beautyIv = null;
    target.oneSpeedTv = null;
    target.twoSpeedTv = null;
    target.threeSpeedTv = null;
    target.fourSpeedTv = null;
    target.fiveSpeedTv = null;
    target.faceEffectIv = null;
    target.recordOptionIv = null;
    target.musicIv = null;
    target.nativeResourceIv = null;
    target.deleteRecordIv = null;
    target.nextOptionIv = null;
    target.allWidgetLayout = null;
    target.recordTimeTv = null;
    target.recordingOptionIv = null;
    target.recordingOptionRl = null;
    target.recordStatusLl = null;
    target.countDownAnimationIv = null;
    target.countDownAnimationIv2 = null;
    target.countDownAnimationIv3 = null;
    target.progressBar = null;
    target.recordProgress = null;
    target.clearStickerIv = null;
    target.stickerRv = null;
    target.refreshTl = null;
    target.stickerProgressBar = null;
    target.dynamicStickerRl = null;
    target.stickerRl = null;

    // Clearing the target is what makes the check above fail for any later call.
    this.target = null;
  }
}
