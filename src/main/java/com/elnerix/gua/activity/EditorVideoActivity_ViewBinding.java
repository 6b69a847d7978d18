/*
 * Connects the video editor screen's view fields to the views of an inflated layout, and
 * disconnects them later. The constructor looks up each of 26 ids under source with Butter Knife's
 * Utils.findRequiredViewAsType, which throws if a view is absent or of the wrong type, and stores
 * the result on the target. unbind nulls the same fields and then drops the target, so a second
 * call throws instead of doing nothing.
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * The type parameter lets subclasses of EditorVideoActivity use the same binding; target holds the
 * activity only until unbind clears it.
 */
public class EditorVideoActivity_ViewBinding<T extends EditorVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread; source is the root view searched for every id, and each quoted
   * string only names the field in the error thrown when a lookup fails.
   */
  @UiThread
  public EditorVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.closeEffectTv = Utils.findRequiredViewAsType(source, R.id.close_effect_tv, "field 'closeEffectTv'", TextView.class);
    // The view under del_effect_ib is cast to TextView, so the layout must hold a TextView or a
    // subclass under that id, or binding fails here.
    target.delEffectIb = Utils.findRequiredViewAsType(source, R.id.del_effect_ib, "field 'delEffectIb'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
    target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.effectProgressFl = Utils.findRequiredViewAsType(source, R.id.effect_progress_fl, "field 'effectProgressFl'", FrameLayout.class);
    target.videoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
    target.seekBarRl = Utils.findRequiredViewAsType(source, R.id.seek_bar_rl, "field 'seekBarRl'", RelativeLayout.class);
    target.optionHintTv = Utils.findRequiredViewAsType(source, R.id.option_hint_tv, "field 'optionHintTv'", TextView.class);
    target.animationEffectRv = Utils.findRequiredViewAsType(source, R.id.animation_effect_rv, "field 'animationEffectRv'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.editTwoLayout = Utils.findRequiredViewAsType(source, R.id.edit_two_layout, "field 'editTwoLayout'", RelativeLayout.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", SurfaceView.class);
    target.playStatusIv = Utils.findRequiredViewAsType(source, R.id.play_status_iv, "field 'playStatusIv'", ImageView.class);
    target.videoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'videoFl'", FrameLayout.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    // The view under next_text must be an ImageButton or a subclass, since that is the type
    // requested for this field.
    target.nextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'nextText'", ImageButton.class);
    target.musicWeightSb = Utils.findRequiredViewAsType(source, R.id.music_weight_sb, "field 'musicWeightSb'", SeekBar.class);
    target.musicTv = Utils.findRequiredViewAsType(source, R.id.music_tv, "field 'musicTv'", TextView.class);
    target.musicSoundLayout = Utils.findRequiredViewAsType(source, R.id.music_sound_layout, "field 'musicSoundLayout'", LinearLayout.class);
    target.tabFilterTv = Utils.findRequiredViewAsType(source, R.id.tab_filter_tv, "field 'tabFilterTv'", TextView.class);
    target.tabMusicTv = Utils.findRequiredViewAsType(source, R.id.tab_music_tv, "field 'tabMusicTv'", TextView.class);
    target.tabSpecialTv = Utils.findRequiredViewAsType(source, R.id.tab_special_tv, "field 'tabSpecialTv'", TextView.class);
    target.tabMusicSelectedTv = Utils.findRequiredViewAsType(source, R.id.tab_music_selected_tv, "field 'tabMusicSelectedTv'", TextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", RelativeLayout.class);
    target.editOneLayout = Utils.findRequiredViewAsType(source, R.id.edit_one_layout, "field 'editOneLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the activity's references to its views, so they can be
    // collected after the screen is torn down.
    target.closeEffectTv = null;
    target.delEffectIb = null;
    target.topBarLayout = null;
    target.currentTimeTv = null;
    target.totalTimeTv = null;
    target.effectProgressFl = null;
    target.videoSeekbar = null;
    target.seekBarRl = null;
    target.optionHintTv = null;
    target.animationEffectRv = null;
    target.bottomLayout = null;
    target.editTwoLayout = null;
    target.playView = null;
    target.playStatusIv = null;
    target.videoFl = null;
    target.leftImage = null;
    target.nextText = null;
    target.musicWeightSb = null;
    target.musicTv = null;
    target.musicSoundLayout = null;
    target.tabFilterTv = null;
    target.tabMusicTv = null;
    target.tabSpecialTv = null;
    target.tabMusicSelectedTv = null;
    target.bottomLl = null;
    target.editOneLayout = null;

    // Clearing target last is what marks this binding as used, so the check above throws on the
    // next call.
    this.target = null;
  }
}
