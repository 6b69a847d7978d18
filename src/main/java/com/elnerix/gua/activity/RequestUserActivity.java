/*
 * Shows the user's invite-reward balance and lets them share an invite link or open the withdrawal
 * screen. onCreate binds the views, sets the status bar colors and wires the click handlers. Each
 * onStart either asks Presenter_RequestUser for the balance or, when offline, swaps the content
 * for a no-network hint. The presenter answers through the Inter_RequestUser callbacks, and
 * showMoneyInfo stores canWithdraw and inviteId for later clicks to read. Opening the share sheet
 * fills the title, link and tip fields, and the two share buttons pass those fields to ShareUtils.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_RequestUser;
import com.elnerix.gua.presenter.mvpinterface.Inter_RequestUser;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.text.DecimalFormat;

public class RequestUserActivity extends BaseActivity implements View.OnClickListener, Inter_RequestUser {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.share_request_iv)
    ImageView shareRequestIv;
    @BindView(R.id.description_iv)
    ImageView descriptionIv;
    @BindView(R.id.my_money_tv)
    TextView myMoneyTv;
    @BindView(R.id.money_layout)
    RelativeLayout moneyLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.share_wx_tv)
    TextView shareWxTv;
    @BindView(R.id.share_wxf_tv)
    TextView shareWxfTv;
    @BindView(R.id.close_share_ib)
    ImageButton closeShareIb;
    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;
    /**
     * Holds the last value from showMoneyInfo. It is false until then, so the balance tile opens
     * the withdrawal screen with mode 1.
     */
    private boolean canWithdraw;
    /**
     * Created once in initViews, with this activity as both the context and the view callback.
     * onStart calls it without a null check.
     */
    private Presenter_RequestUser presenter;
    /**
     * Null until the first showMoneyInfo; until then the share sheet stays closed.
     */
    private String inviteId;
    /**
     * appUrl, shareTitle, inviteUrl and shareTip are filled only when the share sheet opens. The
     * two share buttons read them, and those buttons are reachable only while the sheet is
     * visible.
     */
    private String appUrl;
    private String shareTitle;
    private String inviteUrl;
    private String shareTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_user);
        // Binding must follow setContentView, because it looks the views up in the content just
        // inflated. initViews below relies on every bound field being set.
        ButterKnife.bind(this);
        //修改状态栏
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        initViews();
    }

    private void initViews() {
        titleText.setText("赚红包");
        rightText.setText("邀请规则");
        // Keeps a single presenter even if initViews runs again.
        if (presenter == null) {
            presenter = new Presenter_RequestUser(this, this);
        }
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        shareRequestIv.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        // A null listener still marks the overlay clickable. Taps on the sheet background are
        // consumed instead of reaching the page beneath.
        shareLayout.setOnClickListener(null);
        shareWxTv.setOnClickListener(this);
        shareWxfTv.setOnClickListener(this);
        closeShareIb.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the withdrawal or web screens, so the
        // balance is fetched again each time.
        boolean netConnected = NetWorkUtils.isNetConnected(this);
        if (netConnected) {
            presenter.getMoneyInfo();
        } else {
            scrollView.setVisibility(View.GONE);
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first. Without this the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_text:
                ToggleActivityUtils.toCommonWebviewActivity(RequestUserActivity.this, 3);
                break;
            case R.id.share_request_iv:
                // Before the first balance response there is no invite id to build a link from, so
                // the tap does nothing.
                if (inviteId == null) {
                    break;
                }
                shareLayout.setVisibility(View.VISIBLE);
                appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua";
                UserModel data = SaveModelToSPUtil.getUserData();
                // Without a saved user, the title leaves out the nickname and the link leaves out
                // the InviteUserId parameter.
                if (data != null) {
                    shareTitle = "你的好友@" + data.getUserNickName() + " 赠送了你5元奖励";
                    inviteUrl = "http://share.example/h5/invite/index.html?InviteId=" + inviteId + "&InviteUserId="
                            + data.getUserId();
                } else {
                    shareTitle = "你的好友赠送了你5元奖励";
                    inviteUrl = "http://share.example/h5/invite/index.html?InviteId=" + inviteId;
                }
                shareTip = "数量有限，先到先得，快来领取吧";
                break;
            case R.id.money_layout:
                // The mode passed to the withdrawal screen depends on the last canWithdraw
                // received: 2 when true, 1 otherwise.
                if (canWithdraw) {
                    ToggleActivityUtils.toWithdrawCashActivity(this, 2);
                } else {
                    ToggleActivityUtils.toWithdrawCashActivity(this, 1);
                }
                break;
            case R.id.share_wx_tv:
                // Shares whatever the last opening of the sheet stored, with no image argument,
                // then closes the sheet.
                ShareUtils.setContentShow(this, shareTitle, shareTip, inviteUrl, null, appUrl, SHARE_MEDIA.WEIXIN);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_wxf_tv:
                ShareUtils.setContentShow(this, shareTitle, shareTip, inviteUrl,
                        null, appUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.close_share_ib:
                shareLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void showProgressBar() {
        // The field is null before binding and after unbinding, so a late presenter callback skips
        // the update instead of failing.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoneyInfo(int money, boolean canWithdraw, String inviteId) {
        // Ignores a result that arrives after the view has been torn down. No field or view
        // changes in that case.
        if (!mIsViewDestroyed) {
            scrollView.setVisibility(View.VISIBLE);
            noDataHintTv.setVisibility(View.GONE);
            this.canWithdraw = canWithdraw;
            this.inviteId = inviteId;
            // money is in hundredths. With the ##0.00 pattern, 1234 gives 12.34 and 5 gives 0.05:
            // at least one integer digit and exactly two decimals.
            if (money != 0) {
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                String moneyStr = decimalFormat.format(money * 0.01);
                myMoneyTv.setText(moneyStr + "元");
            } else {
                myMoneyTv.setText("0.00元");
            }
        }
    }
}
