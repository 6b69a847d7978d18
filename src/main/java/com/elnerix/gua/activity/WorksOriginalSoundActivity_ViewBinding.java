/*
 * Connects the sound screen's fields to views in its layout and later releases them. The
 * constructor looks up each of the twenty views by id in the given root view and stores it in the
 * matching field on the target activity. unbind then nulls the same fields and drops the target.
 * The constructor must run first, and unbind may run only once per instance.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.AudioPlayAnimation;
import com.elnerix.gua.widget.roundimage.RoundedImageView;

/**
 * The type parameter T lets the same binding serve the activity or any subclass of it. The fields
 * written below must be reachable from this package for the assignments to compile.
 */
public class WorksOriginalSoundActivity_ViewBinding<T extends WorksOriginalSoundActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup below throws if the id is missing from source or the view is not of the requested
   * class, and the quoted field description appears in that error. A layout change that drops or
   * retypes a view therefore fails here at bind time rather than later as a null field.
   */
  @UiThread
  public WorksOriginalSoundActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.soundCoverIv = Utils.findRequiredViewAsType(source, R.id.sound_cover_iv, "field 'soundCoverIv'", RoundedImageView.class);
    target.playStatusIv = Utils.findRequiredViewAsType(source, R.id.play_status_iv, "field 'playStatusIv'", ImageView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.hotestTv = Utils.findRequiredViewAsType(source, R.id.hotest_tv, "field 'hotestTv'", TextView.class);
    target.newestTv = Utils.findRequiredViewAsType(source, R.id.newest_tv, "field 'newestTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.worksVp = Utils.findRequiredViewAsType(source, R.id.works_vp, "field 'worksVp'", FrameLayout.class);
    target.followShootIv = Utils.findRequiredViewAsType(source, R.id.follow_shoot_iv, "field 'followShootIv'", ImageView.class);
    // progressBar is bound as a RelativeLayout rather than a progress widget, so the field type
    // must keep matching the container the layout uses under that id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.soundBgIv = Utils.findRequiredViewAsType(source, R.id.sound_bg_iv, "field 'soundBgIv'", ImageView.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.autherNameTv = Utils.findRequiredViewAsType(source, R.id.auther_name_tv, "field 'autherNameTv'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
    target.audioPlayAnim = Utils.findRequiredViewAsType(source, R.id.audio_play_anim, "field 'audioPlayAnim'", AudioPlayAnimation.class);
    target.authorNameLl = Utils.findRequiredViewAsType(source, R.id.author_name_ll, "field 'authorNameLl'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.oneLayout = Utils.findRequiredViewAsType(source, R.id.one_layout, "field 'oneLayout'", RelativeLayout.class);
  }

  /**
   * Nulling the fields lets the views and their layout be collected even while the activity object
   * is still referenced. A second call finds target null and throws instead of silently passing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.soundCoverIv = null;
    target.playStatusIv = null;
    target.leftImage = null;
    target.rightImage = null;
    target.titleText = null;
    target.collapsingToolbar = null;
    target.hotestTv = null;
    target.newestTv = null;
    target.appBarLayout = null;
    target.worksVp = null;
    target.followShootIv = null;
    target.progressBar = null;
    target.soundBgIv = null;
    target.musicNameTv = null;
    target.autherNameTv = null;
    target.topBarLayout = null;
    target.audioPlayAnim = null;
    target.authorNameLl = null;
    target.contentLayout = null;
    target.oneLayout = null;

    // Clearing the target last is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
