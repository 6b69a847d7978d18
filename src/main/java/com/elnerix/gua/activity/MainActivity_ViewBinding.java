/*
 * Binds each view field of a MainActivity to the view with the matching id in a source view,
 * casting it to the field's type; unbind nulls all of them and drops the target. The constructor
 * fills the fields in one pass, so the activity's code can use them right after binding, and
 * unbind may run only once per binding object.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through findRequiredViewAsType, which takes the view id, a field description
   * for error messages and the expected class, so a missing view or wrong type fails here rather
   * than later in the activity.
   */
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.containerMainFl = Utils.findRequiredViewAsType(source, R.id.container_main_fl, "field 'containerMainFl'", FrameLayout.class);
    target.tabHomepageBt = Utils.findRequiredViewAsType(source, R.id.tab_homepage_bt, "field 'tabHomepageBt'", RadioButton.class);
    target.tabRaceBt = Utils.findRequiredViewAsType(source, R.id.tab_race_bt, "field 'tabRaceBt'", RadioButton.class);
    target.tabMessageBt = Utils.findRequiredViewAsType(source, R.id.tab_message_bt, "field 'tabMessageBt'", RadioButton.class);
    target.tabMyBt = Utils.findRequiredViewAsType(source, R.id.tab_my_bt, "field 'tabMyBt'", RadioButton.class);
    target.tabMainRg = Utils.findRequiredViewAsType(source, R.id.tab_main_rg, "field 'tabMainRg'", RadioGroup.class);
    target.tabPublishIg = Utils.findRequiredViewAsType(source, R.id.tab_publish_ig, "field 'tabPublishIg'", ImageView.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'guideLayout'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", RelativeLayout.class);
    target.guideLeftCenterIv = Utils.findRequiredViewAsType(source, R.id.guide_left_center_iv, "field 'guideLeftCenterIv'", ImageView.class);
    target.guideRightCenterIv = Utils.findRequiredViewAsType(source, R.id.guide_right_center_iv, "field 'guideRightCenterIv'", ImageView.class);
    target.guideRightTopIv = Utils.findRequiredViewAsType(source, R.id.guide_right_top_iv, "field 'guideRightTopIv'", ImageView.class);
    target.guideCenterIv = Utils.findRequiredViewAsType(source, R.id.guide_center_iv, "field 'guideCenterIv'", ImageView.class);
    target.guidePersonalCenterIv = Utils.findRequiredViewAsType(source, R.id.guide_personal_center_iv, "field 'guidePersonalCenterIv'", ImageView.class);
    target.knowTv = Utils.findRequiredViewAsType(source, R.id.know_tv, "field 'knowTv'", TextView.class);
    target.closeHintIv = Utils.findRequiredViewAsType(source, R.id.close_hint_iv, "field 'closeHintIv'", ImageButton.class);
  }

  /**
   * Subclasses overriding this must call it, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding the views after unbinding, and any later
    // field access sees null.
    target.containerMainFl = null;
    target.tabHomepageBt = null;
    target.tabRaceBt = null;
    target.tabMessageBt = null;
    target.tabMyBt = null;
    target.tabMainRg = null;
    target.tabPublishIg = null;
    target.guideLayout = null;
    target.drawerLayout = null;
    target.guideLeftCenterIv = null;
    target.guideRightCenterIv = null;
    target.guideRightTopIv = null;
    target.guideCenterIv = null;
    target.guidePersonalCenterIv = null;
    target.knowTv = null;
    target.closeHintIv = null;

    // Cleared last so a repeated call hits the check above.
    this.target = null;
  }
}
