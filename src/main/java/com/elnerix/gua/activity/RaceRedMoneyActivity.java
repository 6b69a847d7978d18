/*
 * Shows the prize money a user can withdraw and lets them bind an Alipay account and apply for the
 * withdrawal. Server work goes through Presenter_RaceRedMoney, which answers through the
 * Inter_RaceRedMoney callbacks showMoneyInfo, bindAlipay, the progress methods and showToast. The
 * loading of money info starts in initViews, and only when the network is up. moneyAmount,
 * isAlipayBound and alipayAccount hold the state those callbacks set, and the click handlers read
 * it to decide what may happen. The steps run in order: the first submit button reveals the
 * binding row and a second submit button, binding goes through an edit panel and a confirm
 * overlay, and only a bound account with a positive amount can apply.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.presenter.Presenter_RaceRedMoney;
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceRedMoney;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

/**
 * Description:竞速的“红包比赛”界面
 */

public class RaceRedMoneyActivity extends BaseActivity implements View.OnClickListener, Inter_RaceRedMoney {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.money_count_tv)
    TextView moneyCountTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.bind_status_tv)
    TextView bindStatusTv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.alipay_et)
    EditText alipayEt;
    @BindView(R.id.bind_alipay_tv)
    TextView bindAlipayTv;
    @BindView(R.id.bind_layout)
    RelativeLayout bindLayout;
    @BindView(R.id.bind_info_layout)
    LinearLayout bindInfoLayout;
    @BindView(R.id.submit_tv2)
    TextView submitTv2;
    @BindView(R.id.hint_title_tv)
    TextView hintTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;
    @BindView(R.id.hint_layout)
    RelativeLayout hintLayout;
    @BindView(R.id.left_image2)
    ImageView leftImage2;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.money_icon_iv)
    ImageView moneyIconIv;
    @BindView(R.id.image_one)
    ImageView imageOne;

    /**
     * Created once in initViews and used for every server call on this screen.
     */
    private Presenter_RaceRedMoney presenter;

    /**
     * The trimmed text captured when the bind button is pressed. ok_tv sends it, and the
     * bindAlipay callback later displays it, so it must stay unchanged in between.
     */
    private String alipayAccount;
    /**
     * Set by showMoneyInfo and shown divided by 100; both submit buttons do nothing unless it is
     * above zero.
     */
    private int moneyAmount;
    //记录支付宝是否已经绑定
    private boolean isAlipayBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_red_money);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        initViews();
    }

    private void initViews() {
        titleText.setText("我的活动");
        if (presenter == null) {
            presenter = new Presenter_RaceRedMoney(this, this);
        }
        //监听事件
        leftImage.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        submitTv2.setOnClickListener(this);
        leftImage2.setOnClickListener(this);
        bindAlipayTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        // Tapping the dim overlay dismisses it. Setting even a null listener on the inner content
        // makes that view clickable, so taps inside the dialog are consumed and never reach the
        // overlay.
        hintLayout.setOnClickListener(this);
        //阻止背景层获取点击事件
        hintContentLayout.setOnClickListener(null);

        alipayEt.addTextChangedListener(new TextWatcher() {

            // The last text seen by onTextChanged, which runs before afterTextChanged, so it is
            // already set when afterTextChanged reads it.
            private CharSequence currentText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bind button is enabled with the solid style only while the field is
                // non-empty; an empty field brings back the faded style and disables it.
                if (currentText.length() != 0) {
                    bindAlipayTv.setTextColor(ContextCompat.getColor(RaceRedMoneyActivity.this, R.color.color_ffffff));
                    bindAlipayTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    bindAlipayTv.setEnabled(true);
                } else {
                    bindAlipayTv.setTextColor(ContextCompat.getColor(RaceRedMoneyActivity.this, R.color.colorffffff_60));
                    bindAlipayTv.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
                    bindAlipayTv.setEnabled(false);
                }
            }
        });
        //判断网络是否可用
        if (NetWorkUtils.isNetConnected(this)) {
            // With a connection, the presenter loads the amount and the bind state and answers
            // through showMoneyInfo; without one, only the no-network hint is shown and nothing is
            // requested.
            presenter.getMoneyInfo();
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables needs explicit bounds, so the icon gets its intrinsic size
            // before it is placed above the hint text.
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
            case R.id.bind_layout:
                // bindLayout is disabled once an account is bound, so this opens only while
                // unbound. The bind button is disabled here because the text watcher updates it
                // only when the text changes.
                bindInfoLayout.setVisibility(View.VISIBLE);
                bindAlipayTv.setEnabled(false);
                break;
            case R.id.submit_tv:
                //点击提现
                if (moneyAmount > 0) {
                    //隐藏图标，显示绑定的Layout，并切换到第二个提现按钮
                    moneyIconIv.setVisibility(View.GONE);
                    // This is only the first withdraw step: it swaps submitTv for submitTv2, and
                    // the actual application happens on the second button.
                    bindLayout.setVisibility(View.VISIBLE);
                    submitTv.setVisibility(View.GONE);
                    submitTv2.setVisibility(View.VISIBLE);
                }
                break;
            // Applies only with a bound account and a positive amount, the same conditions under
            // which showMoneyInfo and bindAlipay enable this button.
            case R.id.submit_tv2:
                //显示提现信息的界面下的，提交提现申请按钮
                if (isAlipayBound && moneyAmount > 0) {
                    //开始申请提现
                    presenter.applyGetMoney();
                }
                break;
            case R.id.left_image2:
                //绑定支付宝的界面的返回
                bindInfoLayout.setVisibility(View.GONE);
                break;
            case R.id.bind_alipay_tv:
                //点击了绑定支付宝按钮
                PageRelatedUtil.hideIMEInThisActivity(this);
                hintLayout.setVisibility(View.VISIBLE);
                //显示当前要绑定的支付宝号
                alipayAccount = alipayEt.getText().toString().trim();
                hintTitleTv.setText("绑定的支付宝账号为：\n" + alipayAccount);
                break;
            // A tap outside the dialog content and the cancel button both just dismiss the
            // overlay, leaving the typed account in the field.
            case R.id.hint_layout:
            case R.id.cancel_tv:
                //设置隐藏提示信息的界面
                hintLayout.setVisibility(View.GONE);
                break;
            case R.id.ok_tv:
                //点击了提示绑定信息的确定对话框
                hintLayout.setVisibility(View.GONE);
                //开始绑定支付宝账号
                if (!StringUtils.isEmpty(alipayAccount)) {
                    // An empty account is never sent; the success case is handled in bindAlipay()
                    // below, which reads alipayAccount again.
                    presenter.bindAlipay(alipayAccount);
                }
                break;
        }
    }

    /**
     * 显示可以提现的红包钱和支付宝绑定状态
     *
     * @param moneyAmount    金额
     * @param isAlipayBound  是否绑定支付宝
     * @param alipayIdentity 绑定的支付宝账号
     */
    @Override
    public void showMoneyInfo(int moneyAmount, boolean isAlipayBound, String alipayIdentity) {
        // Returns without touching any view once the base class's mIsViewDestroyed flag is set.
        if (mIsViewDestroyed) {
            return;
        }
        noDataHintTv.setVisibility(View.GONE);
        this.moneyAmount = moneyAmount;
        this.isAlipayBound = isAlipayBound;
        //设置可提取的金额
        if (moneyAmount > 0) {
            // The amount is divided by 100 as a float before display, so 1234 shows as ￥12.34 and
            // 1200 as ￥12.0. Zero or a negative value shows ￥0 with the button disabled.
            moneyCountTv.setText("￥" + moneyAmount / 100.0f);
            submitTv.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            submitTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
            submitTv.setEnabled(true);
        } else {
            moneyCountTv.setText("￥0");
            submitTv.setTextColor(ContextCompat.getColor(this, R.color.colorffffff_60));
            submitTv.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
            submitTv.setEnabled(false);
        }
        //设置已经绑定的支付宝账号
        if (isAlipayBound) {
            // A bound account is shown in place of the status text, and the bind row is disabled
            // so the edit panel can't be reopened. submitTv2 is enabled for applying.
            bindStatusTv.setText(alipayIdentity);
            imageOne.setVisibility(View.INVISIBLE);
            bindLayout.setEnabled(false);
            submitTv2.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            submitTv2.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
            submitTv2.setEnabled(true);
        } else {
            bindStatusTv.setText("未绑定支付宝");
            imageOne.setVisibility(View.VISIBLE);
            bindLayout.setEnabled(true);
            submitTv2.setTextColor(ContextCompat.getColor(this, R.color.colorffffff_60));
            submitTv2.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
            submitTv2.setEnabled(false);
        }
    }


    @Override
    public void bindAlipay() {
        if (mIsViewDestroyed) {
            return;
        }
        //绑定成功
        bindInfoLayout.setVisibility(View.GONE);
        // Mirrors the bound branch of showMoneyInfo, but shows the locally kept alipayAccount and
        // sets isAlipayBound so submitTv2 can apply without reloading.
        imageOne.setVisibility(View.INVISIBLE);
        bindStatusTv.setText(alipayAccount);
        isAlipayBound = true;
        bindLayout.setEnabled(false);
        submitTv2.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        submitTv2.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
        submitTv2.setEnabled(true);
    }

    @Override
    public void showProgressBar() {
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
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the edit panel if it is open; the normal back behaviour runs only when
        // it is not.
        if (bindInfoLayout != null && bindInfoLayout.getVisibility() == View.VISIBLE) {
            bindInfoLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
