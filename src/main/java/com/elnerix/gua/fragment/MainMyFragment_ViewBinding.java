/*
 * Fills the forty view fields of MainMyFragment from its inflated layout by id, including
 * AppBarLayout, CollapsingToolbarLayout, CoordinatorLayout, Toolbar and ViewPager instances, and
 * clears them again on unbind. All lookups happen in one pass in the constructor. unbind may run
 * only once, after which every one of these fields is null.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CircleImageView;

/**
 * Typed on T extends MainMyFragment so a subclass of the fragment can be bound through the same
 * code, and because the fields are written directly they must stay non-private and in this
 * package.
 */
public class MainMyFragment_ViewBinding<T extends MainMyFragment> implements Unbinder {
  protected T target;

  /**
   * Marked for the UI thread, since lookups walk the hierarchy passed in as source, which must
   * contain every id below.
   */
  @UiThread
  public MainMyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class, throwing
    // IllegalStateException with the quoted field name if the id is missing or the class differs.
    // A failure part-way leaves earlier fields set and later ones untouched.
    target.centerBgIv = Utils.findRequiredViewAsType(source, R.id.center_bg_iv, "field 'centerBgIv'", ImageView.class);
    // The portrait must be declared in the layout as the app's CircleImageView widget, not a plain
    // ImageView, or the class check fails.
    target.portraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portraitIv'", CircleImageView.class);
    target.nobleIv = Utils.findRequiredViewAsType(source, R.id.noble_iv, "field 'nobleIv'", ImageView.class);
    target.portraitFl = Utils.findRequiredViewAsType(source, R.id.portrait_fl, "field 'portraitFl'", FrameLayout.class);
    target.careStatusIv = Utils.findRequiredViewAsType(source, R.id.care_status_iv, "field 'careStatusIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.userLevelIv = Utils.findRequiredViewAsType(source, R.id.user_level_iv, "field 'userLevelIv'", ImageView.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    target.centerOutLinkeDetailTv = Utils.findRequiredViewAsType(source, R.id.center_out_linke_detail_tv, "field 'centerOutLinkeDetailTv'", TextView.class);
    // viewOne is only found, not cast, so any view class with that id is accepted.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.otherInfoLl = Utils.findRequiredViewAsType(source, R.id.other_info_ll, "field 'otherInfoLl'", LinearLayout.class);
    target.followerCountTv = Utils.findRequiredViewAsType(source, R.id.follower_count_tv, "field 'followerCountTv'", TextView.class);
    target.followerLl = Utils.findRequiredViewAsType(source, R.id.follower_ll, "field 'followerLl'", LinearLayout.class);
    target.followCountTv = Utils.findRequiredViewAsType(source, R.id.follow_count_tv, "field 'followCountTv'", TextView.class);
    target.followLl = Utils.findRequiredViewAsType(source, R.id.follow_ll, "field 'followLl'", LinearLayout.class);
    target.userInfoLl = Utils.findRequiredViewAsType(source, R.id.user_info_ll, "field 'userInfoLl'", RelativeLayout.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.oneItemTv = Utils.findRequiredViewAsType(source, R.id.one_item_tv, "field 'oneItemTv'", TextView.class);
    target.twoItemTv = Utils.findRequiredViewAsType(source, R.id.two_item_tv, "field 'twoItemTv'", TextView.class);
    target.twoLl = Utils.findRequiredViewAsType(source, R.id.two_ll, "field 'twoLl'", LinearLayout.class);
    // This id is camel-case R.id.appBarLayout, unlike the snake-case ids around it, so renaming it
    // in the layout means changing it here too.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Expects the support ViewPager from android.support.v4.view at this id.
    target.worksVp = Utils.findRequiredViewAsType(source, R.id.works_vp, "field 'worksVp'", ViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.guidePublishVideoIv = Utils.findRequiredViewAsType(source, R.id.guide_publish_video_iv, "field 'guidePublishVideoIv'", ImageView.class);
    target.mainMyFragment = Utils.findRequiredViewAsType(source, R.id.main_my_fragment, "field 'mainMyFragment'", RelativeLayout.class);
    // Expects the support-library Toolbar from android.support.v7.widget, so a framework
    // android.widget.Toolbar with this id would fail the class check.
    target.centerToolBar = Utils.findRequiredViewAsType(source, R.id.center_tool_bar, "field 'centerToolBar'", Toolbar.class);
    target.nobleInstructionIv = Utils.findRequiredViewAsType(source, R.id.noble_instruction_iv, "field 'nobleInstructionIv'", ImageView.class);
    target.nobleInstructionTv = Utils.findRequiredViewAsType(source, R.id.noble_instruction_tv, "field 'nobleInstructionTv'", TextView.class);
    target.nobleInstructionLl = Utils.findRequiredViewAsType(source, R.id.noble_instruction_ll, "field 'nobleInstructionLl'", LinearLayout.class);
    target.likedCountTv = Utils.findRequiredViewAsType(source, R.id.liked_count_tv, "field 'likedCountTv'", TextView.class);
    target.myGroupBuyIv = Utils.findRequiredViewAsType(source, R.id.my_group_buy_iv, "field 'myGroupBuyIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the end of this method clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the destroyed view hierarchy be released while the fragment object
    // lives on, and fragment code touching these views afterwards gets null.
    target.centerBgIv = null;
    target.portraitIv = null;
    target.nobleIv = null;
    target.portraitFl = null;
    target.careStatusIv = null;
    target.nameTv = null;
    target.userLevelIv = null;
    target.userIdTv = null;
    target.centerOutLinkeDetailTv = null;
    target.viewOne = null;
    target.signTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.addressTv = null;
    target.constellationTv = null;
    target.otherInfoLl = null;
    target.followerCountTv = null;
    target.followerLl = null;
    target.followCountTv = null;
    target.followLl = null;
    target.userInfoLl = null;
    target.leftImage = null;
    target.rightImage = null;
    target.titleText = null;
    target.collapsingToolbar = null;
    target.oneItemTv = null;
    target.twoItemTv = null;
    target.twoLl = null;
    target.appBarLayout = null;
    target.worksVp = null;
    target.coordinatorLayout = null;
    target.progressBar = null;
    target.guidePublishVideoIv = null;
    target.mainMyFragment = null;
    target.centerToolBar = null;
    target.nobleInstructionIv = null;
    target.nobleInstructionTv = null;
    target.nobleInstructionLl = null;
    target.likedCountTv = null;
    target.myGroupBuyIv = null;

    // Also drops this object's own reference to the fragment.
    this.target = null;
  }
}
