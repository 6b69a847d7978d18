/*
 * Connects WithdrawCashActivity to its layout: each view under the given root is found by id and
 * stored in the activity's matching field, and unbind clears those fields again. The activity
 * reaches this through ButterKnife.bind(this) in onCreate, after setContentView, so every id must
 * already be inflated. Fields are set and cleared in the same order, and a second unbind is
 * refused.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public WithdrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageButton.class);
    target.alipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'alipayAccountEt'", EditText.class);
    // viewOne is declared as a plain View, so it needs no type check.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    target.bindTv = Utils.findRequiredViewAsType(source, R.id.bind_tv, "field 'bindTv'", TextView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'bindLayout'", RelativeLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", LinearLayout.class);
    target.requestShareTv = Utils.findRequiredViewAsType(source, R.id.request_share_tv, "field 'requestShareTv'", TextView.class);
    target.hintWithdrawTv = Utils.findRequiredViewAsType(source, R.id.hint_withdraw_tv, "field 'hintWithdrawTv'", TextView.class);
    target.withdrawTv = Utils.findRequiredViewAsType(source, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.balance_layout, "field 'balanceLayout'", RelativeLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.shareWxTv = Utils.findRequiredViewAsType(source, R.id.share_wx_tv, "field 'shareWxTv'", TextView.class);
    target.shareWxfTv = Utils.findRequiredViewAsType(source, R.id.share_wxf_tv, "field 'shareWxfTv'", TextView.class);
    target.closeShareIb = Utils.findRequiredViewAsType(source, R.id.close_share_ib, "field 'closeShareIb'", ImageButton.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.hintContentTv = Utils.findRequiredViewAsType(source, R.id.hint_content_tv, "field 'hintContentTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hint_content_layout, "field 'hintContentLayout'", RelativeLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree. The activity's
    // progressBar null checks guard presenter callbacks that arrive after this point.
    target.leftImage = null;
    target.rightText = null;
    target.titleText = null;
    target.clearIv = null;
    target.alipayAccountEt = null;
    target.viewOne = null;
    target.bindTv = null;
    target.bindLayout = null;
    target.balanceTv = null;
    target.moneyLayout = null;
    target.requestShareTv = null;
    target.hintWithdrawTv = null;
    target.withdrawTv = null;
    target.balanceLayout = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.shareWxTv = null;
    target.shareWxfTv = null;
    target.closeShareIb = null;
    target.shareLayout = null;
    target.hintContentTv = null;
    target.cancelTv = null;
    target.okTv = null;
    target.hintContentLayout = null;
    target.hintLayout = null;

    this.target = null;
  }
}
