/*
 * Connects RaceRedMoneyActivity's view fields to the views in its layout and later disconnects
 * them. The constructor looks up each view in the given root by id, checks its type and stores it
 * in the matching field of the activity; unbind() sets those same twenty fields to null and drops
 * the activity reference. The two calls must come in that order and only once each: a second
 * unbind() throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * Generic over subclasses of RaceRedMoneyActivity so one binding serves the activity and any
 * subclass that declares these fields.
 */
public class RaceRedMoneyActivity_ViewBinding<T extends RaceRedMoneyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as the "already cleared"
   * marker.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout is inflated, because every lookup searches the
   * source view tree.
   */
  @UiThread
  public RaceRedMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so if the id is missing from the layout or the view has a different
    // type, binding fails with an exception that uses the quoted field description; no field is
    // left silently null.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.moneyIconIv = Utils.findRequiredViewAsType(source, R.id.money_icon_iv, "field 'moneyIconIv'", ImageView.class);
    target.bindStatusTv = Utils.findRequiredViewAsType(source, R.id.bind_status_tv, "field 'bindStatusTv'", TextView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'bindLayout'", RelativeLayout.class);
    target.moneyCountTv = Utils.findRequiredViewAsType(source, R.id.money_count_tv, "field 'moneyCountTv'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.submitTv2 = Utils.findRequiredViewAsType(source, R.id.submit_tv2, "field 'submitTv2'", TextView.class);
    target.alipayEt = Utils.findRequiredViewAsType(source, R.id.alipay_et, "field 'alipayEt'", EditText.class);
    target.bindAlipayTv = Utils.findRequiredViewAsType(source, R.id.bind_alipay_tv, "field 'bindAlipayTv'", TextView.class);
    target.bindInfoLayout = Utils.findRequiredViewAsType(source, R.id.bind_info_layout, "field 'bindInfoLayout'", LinearLayout.class);
    target.leftImage2 = Utils.findRequiredViewAsType(source, R.id.left_image2, "field 'leftImage2'", ImageView.class);
    target.hintTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title_tv, "field 'hintTitleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hint_content_layout, "field 'hintContentLayout'", RelativeLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", RelativeLayout.class);
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'imageOne'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super, so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise pass without error and hide an
    // ordering bug in the caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views, and through them the layout, be collected even while the
    // activity object is still referenced.
    target.leftImage = null;
    target.titleText = null;
    target.moneyIconIv = null;
    target.bindStatusTv = null;
    target.bindLayout = null;
    target.moneyCountTv = null;
    target.submitTv = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.submitTv2 = null;
    target.alipayEt = null;
    target.bindAlipayTv = null;
    target.bindInfoLayout = null;
    target.leftImage2 = null;
    target.hintTitleTv = null;
    target.cancelTv = null;
    target.okTv = null;
    target.hintContentLayout = null;
    target.hintLayout = null;
    target.imageOne = null;

    // Clearing the reference is what makes a later unbind() hit the exception above.
    this.target = null;
  }
}
