/*
 * Binds the views of the publish screen's last page to fields of a PublishLastPageActivity and
 * later clears them. The constructor looks up each view by resource id inside the given root view
 * and assigns it to the matching field. unbind nulls each of those fields and drops the target.
 * Create it after the layout is inflated, and call unbind only once, because a second call throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elnerix.gua.R;
import com.elnerix.gua.util.CustomTextListView;

/**
 * The type bound lets a subclass of PublishLastPageActivity be bound. The binding writes its
 * inherited fields directly, so those fields must not be private.
 */
public class PublishLastPageActivity_ViewBinding<T extends PublishLastPageActivity> implements Unbinder {
  /**
   * This is kept only so unbind can reach the same fields. It becomes null after unbind, which
   * marks the binding as cleared.
   */
  protected T target;

  /**
   * source must contain every id listed below, each as the class requested for it.
   */
  @UiThread
  public PublishLastPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The quoted field name goes into that error, so a broken layout fails here rather than
    // later with a NullPointerException.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.editCoverLayout = Utils.findRequiredViewAsType(source, R.id.edit_cover_layout, "field 'editCoverLayout'", FrameLayout.class);
    target.coverRl = Utils.findRequiredViewAsType(source, R.id.cover_rl, "field 'coverRl'", RelativeLayout.class);
    target.videoDescriptionEt = Utils.findRequiredViewAsType(source, R.id.video_description_et, "field 'videoDescriptionEt'", EditText.class);
    target.desCountTv = Utils.findRequiredViewAsType(source, R.id.des_count_tv, "field 'desCountTv'", TextView.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    target.videoScanAuthIv = Utils.findRequiredViewAsType(source, R.id.video_scan_auth_iv, "field 'videoScanAuthIv'", ImageView.class);
    target.videoScanAuthTv = Utils.findRequiredViewAsType(source, R.id.video_scan_auth_tv, "field 'videoScanAuthTv'", TextView.class);
    target.scanAuthLayout = Utils.findRequiredViewAsType(source, R.id.scan_auth_layout, "field 'scanAuthLayout'", RelativeLayout.class);
    target.hintUserLayout = Utils.findRequiredViewAsType(source, R.id.hint_user_layout, "field 'hintUserLayout'", RelativeLayout.class);
    target.hintUserLv = Utils.findRequiredViewAsType(source, R.id.hint_user_lv, "field 'hintUserLv'", CustomTextListView.class);
    target.hintUserFl = Utils.findRequiredViewAsType(source, R.id.hint_user_fl, "field 'hintUserFl'", FrameLayout.class);
    target.saveDraftText = Utils.findRequiredViewAsType(source, R.id.save_draft_text, "field 'saveDraftText'", TextView.class);
    target.publishFl = Utils.findRequiredViewAsType(source, R.id.publish_fl, "field 'publishFl'", FrameLayout.class);
    target.publishProgress = Utils.findRequiredViewAsType(source, R.id.publish_progress, "field 'publishProgress'", DonutProgress.class);
    target.composeStatusTv = Utils.findRequiredViewAsType(source, R.id.compose_status_tv, "field 'composeStatusTv'", TextView.class);
    target.composeProgressRl = Utils.findRequiredViewAsType(source, R.id.compose_progress_rl, "field 'composeProgressRl'", RelativeLayout.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check turns a repeated unbind into an error, because the final step sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once the fields are nulled, the activity no longer refers to the views. Any later use of
    // them fails with a NullPointerException.
    target.leftImage = null;
    target.titleText = null;
    target.topBarLayout = null;
    target.coverIv = null;
    target.editCoverLayout = null;
    target.coverRl = null;
    target.videoDescriptionEt = null;
    target.desCountTv = null;
    target.contentRl = null;
    target.videoScanAuthIv = null;
    target.videoScanAuthTv = null;
    target.scanAuthLayout = null;
    target.hintUserLayout = null;
    target.hintUserLv = null;
    target.hintUserFl = null;
    target.saveDraftText = null;
    target.publishFl = null;
    target.publishProgress = null;
    target.composeStatusTv = null;
    target.composeProgressRl = null;
    target.progressTv = null;

    // This is set last so the next call to unbind hits the check above.
    this.target = null;
  }
}
