/*
 * Connects the views of the publish-race screen to the matching fields of a PublishRaceActivity
 * and later releases them. The constructor looks up each of 24 views by resource id under the
 * given source view, casts it to the field's type and stores it on the target. unbind sets those
 * same fields back to null and drops the target reference. The expected order is one construction
 * followed by one unbind; a second unbind throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elnerix.gua.R;

/**
 * The type bound lets the same binder also serve a subclass of PublishRaceActivity, since the
 * fields are assigned through T.
 */
public class PublishRaceActivity_ViewBinding<T extends PublishRaceActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind relies on this: a null here marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType call throws if the id is not found under source or the view is not
   * of the given class. The quoted field name appears in that error message. Because assignments
   * run top to bottom, a failure leaves the fields above it already set on the target.
   */
  @UiThread
  public PublishRaceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.shootVideoTv = Utils.findRequiredViewAsType(source, R.id.shoot_video_tv, "field 'shootVideoTv'", TextView.class);
    target.videoCoverBgIv = Utils.findRequiredViewAsType(source, R.id.video_cover_bg_iv, "field 'videoCoverBgIv'", ImageView.class);
    target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    target.againShootIv = Utils.findRequiredViewAsType(source, R.id.again_shoot_iv, "field 'againShootIv'", ImageView.class);
    target.editCoverLayout = Utils.findRequiredViewAsType(source, R.id.edit_cover_layout, "field 'editCoverLayout'", FrameLayout.class);
    target.shootLayout = Utils.findRequiredViewAsType(source, R.id.shoot_layout, "field 'shootLayout'", RelativeLayout.class);
    target.titleCountTv = Utils.findRequiredViewAsType(source, R.id.title_count_tv, "field 'titleCountTv'", TextView.class);
    target.raceTitleEt = Utils.findRequiredViewAsType(source, R.id.race_title_et, "field 'raceTitleEt'", EditText.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.raceDescriptionEt = Utils.findRequiredViewAsType(source, R.id.race_description_et, "field 'raceDescriptionEt'", EditText.class);
    target.desCountTv = Utils.findRequiredViewAsType(source, R.id.des_count_tv, "field 'desCountTv'", TextView.class);
    target.oneIv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'oneIv'", ImageView.class);
    target.classifyList = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyList'", GridView.class);
    target.raceClassifyLayout = Utils.findRequiredViewAsType(source, R.id.race_classify_layout, "field 'raceClassifyLayout'", RelativeLayout.class);
    target.publishTv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publishTv'", TextView.class);
    // The progress ring is a DonutProgress from the circleprogress library, so the layout must
    // declare that view class for this id or the cast check fails.
    target.publishProgress = Utils.findRequiredViewAsType(source, R.id.publish_progress, "field 'publishProgress'", DonutProgress.class);
    target.composeStatusTv = Utils.findRequiredViewAsType(source, R.id.compose_status_tv, "field 'composeStatusTv'", TextView.class);
    target.composeProgressRl = Utils.findRequiredViewAsType(source, R.id.compose_progress_rl, "field 'composeProgressRl'", RelativeLayout.class);
    target.publishRaceActivity = Utils.findRequiredViewAsType(source, R.id.publish_race_activity, "field 'publishRaceActivity'", RelativeLayout.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
    target.raceClassifyView = Utils.findRequiredViewAsType(source, R.id.race_classify_view, "field 'raceClassifyView'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice: after the first unbind this.target is null, so a second call
    // fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The views are nulled in the same order and set as the constructor assigns them. Any field
    // added there needs a matching line here, or the activity keeps a reference to that view.
    target.leftImage = null;
    target.titleText = null;
    target.shootVideoTv = null;
    target.videoCoverBgIv = null;
    target.videoCoverIv = null;
    target.againShootIv = null;
    target.editCoverLayout = null;
    target.shootLayout = null;
    target.titleCountTv = null;
    target.raceTitleEt = null;
    target.textTwo = null;
    target.raceDescriptionEt = null;
    target.desCountTv = null;
    target.oneIv = null;
    target.classifyList = null;
    target.raceClassifyLayout = null;
    target.publishTv = null;
    target.publishProgress = null;
    target.composeStatusTv = null;
    target.composeProgressRl = null;
    target.publishRaceActivity = null;
    target.coverLayout = null;
    target.raceClassifyView = null;
    target.progressTv = null;

    // Cleared last, after every field is nulled, so that any later call reaches the guard above.
    this.target = null;
  }
}
