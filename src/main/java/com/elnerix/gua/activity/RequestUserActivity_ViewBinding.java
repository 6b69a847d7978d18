/*
 * Binds the invite-reward screen's views to fields of a RequestUserActivity, and later clears
 * them, as a Butter Knife Unbinder. The constructor looks up each view by resource id under the
 * root view and assigns it to the field the activity's BindView annotations name. unbind nulls
 * those fields and drops the target. Construction must come first, and a second unbind throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class RequestUserActivity_ViewBinding<T extends RequestUserActivity> implements Unbinder {
  /**
   * Set to null after unbinding, which lets a repeated unbind be detected.
   */
  protected T target;

  @UiThread
  public RequestUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type. Every view the activity touches in initViews must resolve here.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.shareRequestIv = Utils.findRequiredViewAsType(source, R.id.share_request_iv, "field 'shareRequestIv'", ImageView.class);
    target.descriptionIv = Utils.findRequiredViewAsType(source, R.id.description_iv, "field 'descriptionIv'", ImageView.class);
    target.myMoneyTv = Utils.findRequiredViewAsType(source, R.id.my_money_tv, "field 'myMoneyTv'", TextView.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", RelativeLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.shareWxTv = Utils.findRequiredViewAsType(source, R.id.share_wx_tv, "field 'shareWxTv'", TextView.class);
    target.shareWxfTv = Utils.findRequiredViewAsType(source, R.id.share_wxf_tv, "field 'shareWxfTv'", TextView.class);
    target.closeShareIb = Utils.findRequiredViewAsType(source, R.id.close_share_ib, "field 'closeShareIb'", ImageButton.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set. The activity's progress bar methods check for
    // this null.
    target.leftImage = null;
    target.rightText = null;
    target.titleText = null;
    target.shareRequestIv = null;
    target.descriptionIv = null;
    target.myMoneyTv = null;
    target.moneyLayout = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.scrollView = null;
    target.shareWxTv = null;
    target.shareWxfTv = null;
    target.closeShareIb = null;
    target.shareLayout = null;

    // Cleared last, so that the guard above trips on any later call.
    this.target = null;
  }
}
