/*
 * Shows one of two screens chosen by an int intent extra: with 1, a form for entering and
 * confirming an account to bind, and with 2, a reward balance with withdraw and invite-sharing
 * actions. Presenter_RequestUser makes the requests and reports back through the Inter_RequestUser
 * callbacks implemented here, which toggle the progress overlay and fill in the balance. In mode 2
 * the balance is fetched again on every onStart, and that response also supplies inviteId, which
 * the invite share sheet needs before it will open. The share sheet and the account confirmation
 * dialog are plain layouts that the single onClick handler shows and hides.
 */
package com.elnerix.gua.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.ViewUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.text.DecimalFormat;

public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener,Inter_RequestUser {
    /**
     * Read once in setupByMode. Any value other than 1 or 2, including 0 when the extra is
     * missing, leaves the layouts as inflated and skips the balance request.
     */
    public static final String TAG_FROM_WHERE = "WithdrawCashActivity.tag_from_where";//从哪里进入这个页面 1：提现绑定页面，2：我的奖励页面
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.clear_iv)
    ImageButton clearIv;
    @BindView(R.id.alipay_account_et)
    EditText alipayAccountEt;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.bind_tv)
    TextView bindTv;
    @BindView(R.id.bind_layout)
    RelativeLayout bindLayout;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.request_share_tv)
    TextView requestShareTv;
    @BindView(R.id.hint_withdraw_tv)
    TextView hintWithdrawTv;
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;
    @BindView(R.id.balance_layout)
    RelativeLayout balanceLayout;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.share_wx_tv)
    TextView shareWxTv;
    @BindView(R.id.share_wxf_tv)
    TextView shareWxfTv;
    @BindView(R.id.close_share_ib)
    ImageButton closeShareIb;
    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;
    @BindView(R.id.hint_content_tv)
    TextView hintContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;
    @BindView(R.id.hint_layout)
    RelativeLayout hintLayout;

    /**
     * Created in setupByMode during onCreate, so it exists before onStart and before any click can
     * reach it.
     */
    private Presenter_RequestUser presenter;
    private int fromWhere;//从哪儿进入这个页面
    /**
     * 分享的相关信息
     */
    private String shareTitle;
    /**
     * These fields are filled together in the request_share_tv branch and read by the two share
     * buttons. They stay null until the sheet has been opened once.
     */
    private String shareContent;
    private String shareUrl;
    private String shareInviteUrl;
    private String inviteId;//邀请好友的id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this,getResources().getColor(R.color.color_ffffff),getResources().getColor(R.color.color_cccccc));
        // Order matters here. setupByMode sets fromWhere and creates the presenter before the
        // listeners are attached and before onStart uses both.
        setupByMode();
        initListeners();
    }

    private void setupByMode() {
        Intent intent = getIntent();
        fromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);
        if(presenter == null){
            // Both arguments are this activity. As Inter_RequestUser, it receives the presenter's
            // callbacks defined at the end of the class.
            presenter = new Presenter_RequestUser(this,this);
        }

        if(fromWhere ==1){
            bindLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.GONE);
            titleText.setText("提现绑定");//设置标题
            rightText.setVisibility(View.GONE);//不显示明细
            // The keyboard is requested 500 ms later, not at once. If the input method service is
            // unavailable, nothing is focused or shown.
            alipayAccountEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        alipayAccountEt.requestFocus();
                        imm.showSoftInput(alipayAccountEt,0);
                    }
                }
            },500);
        }else if(fromWhere == 2){
            bindLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.VISIBLE);
            titleText.setText("我的奖励");//设置标题
            rightText.setVisibility(View.VISIBLE);//显示明细
            rightText.setText("明细");
        }

    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        requestShareTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        bindTv.setOnClickListener(this);
        // Setting even a null click listener makes the sheet clickable. Taps on its body are
        // consumed instead of falling through to the views beneath it.
        shareLayout.setOnClickListener(null);
        shareWxTv.setOnClickListener(this);
        shareWxfTv.setOnClickListener(this);
        closeShareIb.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
        // The dialog body uses the same approach, so taps inside it are swallowed. Taps on the
        // surrounding hintLayout still reach onClick and dismiss the dialog.
        hintContentLayout.setOnClickListener(null);
        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);


        alipayAccountEt.addTextChangedListener(new TextWatcher() {
            // onTextChanged sets this before afterTextChanged runs for each edit, so
            // afterTextChanged always sees the current content.
            private CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                text = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty content hides the clear button and disables bindTv with the inactive
                // background. This includes the clear button's own reset to "". Typing one
                // character re-enables both.
                if (text.length() != 0){
                    clearIv.setVisibility(View.VISIBLE);
                    bindTv.setBackgroundResource(R.mipmap.request_user_bg5);
                    bindTv.setEnabled(true);
                }else {
                    clearIv.setVisibility(View.GONE);
                    bindTv.setBackgroundResource(R.mipmap.request_user_bg6);
                    bindTv.setEnabled(false);
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the detail screen or another app refreshes the
        // balance.
        if(fromWhere == 2){//来自于“我的奖励”页面
            if(NetWorkUtils.isNetConnected(this)){
                //请求余额
                presenter.getBalance();
            }else {//没有网络
                // Without a network, both content layouts are hidden and only the no-network hint
                // is shown, with its icon above the text. A later showMoneyInfo call makes the
                // balance layout visible again and hides the hint.
                bindLayout.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.GONE);
                noDataHintTv.setVisibility(View.VISIBLE);
                noDataHintTv.setText(R.string.page_no_network_hint);
                Drawable no_data = getResources().getDrawable(R.mipmap.no_network_icon);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                no_data.setBounds(0, 0, no_data.getMinimumWidth(), no_data.getMinimumHeight());
                noDataHintTv.setCompoundDrawables(null,no_data,null,null);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_text://跳转明细
                ToggleActivityUtils.toMoneyAmountActivity(this);
                break;
            case R.id.request_share_tv://请求分享
                // The sheet opens before any share button can be tapped, so the share fields below
                // are filled first. inviteId is set in showMoneyInfo; until then the sheet stays closed.
                if(inviteId == null){
                    break;
                }
                shareLayout.setVisibility(View.VISIBLE);
                shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua";
                UserModel userModel = SaveModelToSPUtil.getUserData();
                if(userModel != null){
                    shareTitle = "你的好友@" + userModel.getUserNickName() + " 赠送了你5元奖励";
                    shareInviteUrl = "http://wap.invite.example/h5/invite/index.html?InviteId="+inviteId + "&InviteUserId="+userModel.getUserId();
                }else {
                    shareTitle = "你的好友赠送了你5元奖励";
                    shareInviteUrl = "http://wap.invite.example/h5/invite/index.html?InviteId="+inviteId;
                }
                shareContent = "数量有限，先到先得，快来领取吧";

                break;
            case R.id.withdraw_tv://提款
                // Reachable only while withdrawTv is visible, which showMoneyInfo allows from 2000
                // cents upward.
                presenter.withdrawCash();
                break;
            case R.id.clear_iv://清除输入框和根据输入框有无内容显示clearIv和设置bindTv相应背景
                // Emptying the field fires the text watcher, which hides this button and disables
                // bindTv.
                alipayAccountEt.setText("");
                break;
            case R.id.bind_tv:
                ViewUtils.hideIMEInThisActivity(this, alipayAccountEt);

                // Whitespace-only input enables bindTv, because its raw length is non-zero. Here
                // it trims to empty, so no confirmation dialog opens.
                String content_bind = alipayAccountEt.getText().toString().trim();
                if(!StringUtils.isEmpty(content_bind)){
                    hintLayout.setVisibility(View.VISIBLE);
                    hintContentTv.setText(content_bind);
                }

                break;
            case R.id.share_wx_tv:
                // Both share buttons send the same fields and differ only in the SHARE_MEDIA
                // target. The sheet is hidden right after the call.
                ShareUtils.setContentShow(this, shareTitle, shareContent, shareInviteUrl, null, shareUrl,SHARE_MEDIA.WEIXIN);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.share_wxf_tv:
                ShareUtils.setContentShow(this, shareTitle, shareContent, shareInviteUrl, null, shareUrl,SHARE_MEDIA.WEIXIN_CIRCLE);
                shareLayout.setVisibility(View.GONE);
                break;
            case R.id.close_share_ib:
                shareLayout.setVisibility(View.GONE);

                break;
            case R.id.cancel_tv:
            // Cancel and a tap on the dimmed area outside hintContentLayout both close the dialog
            // without binding.
            case R.id.hint_layout:
                hintLayout.setVisibility(View.GONE);
                break;
            case R.id.ok_tv:
                // The field is read again here instead of taken from hintContentTv, so the value
                // bound is the current trimmed input. The dialog is left open after the call.
                String content_ok = alipayAccountEt.getText().toString().trim();
                if(!StringUtils.isEmpty(content_ok)){
                    presenter.bindAlipay(content_ok);
                }
                break;
        }
    }

    @Override
    public void showProgressBar() {
        // unbind sets the bound views to null, so the overlay is touched only while the binding is
        // live.
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideProgressBar() {
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoneyInfo(int balanceCents, boolean isFirstRequest, String inviteId) {
        // Responses that arrive after the base activity marks its views destroyed are dropped.
        if (mIsViewDestroyed) {
            return;
        }
        // Only mode 2 uses the response. In mode 1 it is ignored and inviteId stays null.
        if(fromWhere == 2){
            balanceLayout.setVisibility(View.VISIBLE);
            noDataHintTv.setVisibility(View.GONE);
            this.inviteId = inviteId;//记录邀请好友的id
            // Amounts arrive in cents: 1234 formats as "12.34" and 5 as "0.05", since "##0.00"
            // keeps at least one integer digit and exactly two decimals. Zero gets a fixed "0.00"
            // and the other invite label.
            if(balanceCents != 0){
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                String balanceString = decimalFormat.format((double)balanceCents * 0.01);
                balanceTv.setText(balanceString);
                requestShareTv.setText("立邀好友 再得5元");
            }else {
                balanceTv.setText("0.00");
                requestShareTv.setText("立邀好友 瓜分红包");
            }
            // 2000 cents is 20.00, so 1999 shows the hint instead of the withdraw button.
            if(balanceCents >= 2000){//满20元才显示提现按钮
                hintWithdrawTv.setVisibility(View.GONE);
                withdrawTv.setVisibility(View.VISIBLE);
            }else {
                hintWithdrawTv.setVisibility(View.VISIBLE);
                withdrawTv.setVisibility(View.GONE);
            }

        }
    }
}
