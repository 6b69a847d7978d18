/*
 * Connects each view field of CutVideoActivity to its view in the inflated layout and clears them
 * again. The constructor looks up every id under source with Utils.findRequiredViewAsType, which
 * fails with the given field description if a view is missing or has the wrong type, so layout and
 * fields must match. unbind nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elnerix.gua.R;
import com.elnerix.gua.widget.customvideomanage.HorizontalListView;
import com.elnerix.gua.widget.customvideomanage.VideoSliceSeekBar;

public class CutVideoActivity_ViewBinding<T extends CutVideoActivity> implements Unbinder {
  /**
   * The activity whose fields are set; null once unbind has run, which the guard in unbind checks.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout is set, as ButterKnife.bind in onCreate does after
   * setContentView.
   */
  @UiThread
  public CutVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageButton.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'nextText'", ImageButton.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
    target.selectedTimeTv = Utils.findRequiredViewAsType(source, R.id.selected_time_tv, "field 'selectedTimeTv'", TextView.class);
    target.coverImageList = Utils.findRequiredViewAsType(source, R.id.cover_image_list, "field 'coverImageList'", HorizontalListView.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'videoSeekBar'", VideoSliceSeekBar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.playStatusIv = Utils.findRequiredViewAsType(source, R.id.play_status_iv, "field 'playStatusIv'", ImageView.class);
    target.publishProgress = Utils.findRequiredViewAsType(source, R.id.publish_progress, "field 'publishProgress'", DonutProgress.class);
    target.composeStatusTv = Utils.findRequiredViewAsType(source, R.id.compose_status_tv, "field 'composeStatusTv'", TextView.class);
    target.composeProgressRl = Utils.findRequiredViewAsType(source, R.id.compose_progress_rl, "field 'composeProgressRl'", RelativeLayout.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", TextureView.class);
    target.videoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'videoFl'", FrameLayout.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing bindings twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.nextText = null;
    target.topBarLayout = null;
    target.selectedTimeTv = null;
    target.coverImageList = null;
    target.videoSeekBar = null;
    target.bottomLayout = null;
    target.playStatusIv = null;
    target.publishProgress = null;
    target.composeStatusTv = null;
    target.composeProgressRl = null;
    target.playView = null;
    target.videoFl = null;
    target.progressTv = null;

    this.target = null;
  }
}
