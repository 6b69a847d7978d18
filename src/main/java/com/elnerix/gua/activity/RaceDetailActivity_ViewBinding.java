/*
 * Connects each view field of a RaceDetailActivity to the view with the matching id under a given
 * root, and later clears those fields. The constructor must run once on the UI thread, after the
 * layout holding all these ids has been inflated, because every lookup requires the id to exist
 * with the stated type. unbind then nulls every field set here and drops the target, so a second
 * unbind call fails instead of passing silently.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

/**
 * T accepts RaceDetailActivity or any subclass; only the fields listed here are touched, and none
 * are read.
 */
public class RaceDetailActivity_ViewBinding<T extends RaceDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; afterwards it is null, which is how unbind detects
   * a repeated call.
   */
  protected T target;

  @UiThread
  public RaceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. The quoted text
    // names the field in the error raised when the view is missing or has another type, so a
    // layout without this id stops construction at this line.
    target.raceCoverIv = Utils.findRequiredViewAsType(source, R.id.race_cover_iv, "field 'raceCoverIv'", ImageView.class);
    // viewOne is bound as a plain View, so any view type with this id is accepted.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.portraitFl = Utils.findRequiredViewAsType(source, R.id.portrait_fl, "field 'portraitFl'", FrameLayout.class);
    target.createrNameTv = Utils.findRequiredViewAsType(source, R.id.creater_name_tv, "field 'createrNameTv'", TextView.class);
    target.raceTypeLl = Utils.findRequiredViewAsType(source, R.id.race_type_ll, "field 'raceTypeLl'", LinearLayout.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.raceMoreOption = Utils.findRequiredViewAsType(source, R.id.race_more_option, "field 'raceMoreOption'", ImageButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
    target.hotestTv = Utils.findRequiredViewAsType(source, R.id.hotest_tv, "field 'hotestTv'", TextView.class);
    target.newestTv = Utils.findRequiredViewAsType(source, R.id.newest_tv, "field 'newestTv'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The view with this id must be a FrameLayout or a subclass of it, or this lookup fails.
    target.videoWorksVp = Utils.findRequiredViewAsType(source, R.id.video_works_vp, "field 'videoWorksVp'", FrameLayout.class);
    target.joinRaceIv = Utils.findRequiredViewAsType(source, R.id.join_race_iv, "field 'joinRaceIv'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.raceDetailActivity = Utils.findRequiredViewAsType(source, R.id.race_detail_activity, "field 'raceDetailActivity'", CoordinatorLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", Toolbar.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'oneLl'", LinearLayout.class);
    target.raceIdTv = Utils.findRequiredViewAsType(source, R.id.race_id_tv, "field 'raceIdTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to the views, and any later use of
    // them in the activity sees null.
    target.raceCoverIv = null;
    target.viewOne = null;
    target.portraitIv = null;
    target.nobleIv = null;
    target.portraitFl = null;
    target.createrNameTv = null;
    target.raceTypeLl = null;
    target.descriptionTv = null;
    target.leftImage = null;
    target.raceMoreOption = null;
    target.titleText = null;
    target.topBarLayout = null;
    target.hotestTv = null;
    target.newestTv = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.videoWorksVp = null;
    target.joinRaceIv = null;
    target.progressBar = null;
    target.raceDetailActivity = null;
    target.toolbarLayout = null;
    target.oneLl = null;
    target.raceIdTv = null;

    // Cleared last so that the guard above rejects every further call.
    this.target = null;
  }
}
