/*
 * Lists the account's phone, WEIXIN, QQ and SINA bindings and starts new ones. The presenter
 * fetches the status on each resume and reports back through showBindStatus, which caches it in
 * bindModel. Clicks read that cache to choose between binding and changing the phone, or to start
 * a social authorisation. UMShareAPI reports the login to authListener, whose onComplete hands the
 * token fields to the presenter; bindSuccess then reloads the status. onActivityResult passes
 * activity results on to UMShareAPI.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.AccountBindModel;
import com.elnerix.gua.presenter.Presenter_AccountManage;
import com.elnerix.gua.presenter.mvpinterface.Inter_AccountManage;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.Map;

/**
 * 账号管理：绑定/更换手机号，绑定微信、QQ、微博
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener, Inter_AccountManage {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.phone_status_tv)
    TextView phoneStatusTv;
    @BindView(R.id.phone_layout)
    RelativeLayout phoneLayout;
    @BindView(R.id.qq_status_tv)
    TextView qqStatusTv;
    @BindView(R.id.qq_layout)
    RelativeLayout qqLayout;
    @BindView(R.id.weixin_status_tv)
    TextView weixinStatusTv;
    @BindView(R.id.weixin_layout)
    RelativeLayout weixinLayout;
    @BindView(R.id.weibo_status_tv)
    TextView weiboStatusTv;
    @BindView(R.id.weibo_layout)
    RelativeLayout weiboLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * Created in onCreate, before the first onResume uses it.
     */
    private Presenter_AccountManage presenter;
    /**
     * Holds the last status shown. It is null until the first showBindStatus; while it is null the
     * social rows ignore clicks and the phone row assumes no phone is bound.
     */
    private AccountBindModel bindModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        titleText.setText("账号管理");
        presenter = new Presenter_AccountManage(this, this);
        leftImage.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Every resume, the first one included, reloads the status, so onCreate does not need to
        // request it.
        super.onResume();
        // 从绑定手机页面返回时刷新
        presenter.getAllBindStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            // No cached status or an empty phone gives mode 2, otherwise mode 3; for example, any
            // non-empty cached phone opens mode 3.
            case R.id.phone_layout:
                // 2绑定手机号 3重置手机号
                ToggleActivityUtils.toUpdateAccountActivity(this, bindModel == null || StringUtils.isEmpty(bindModel.getPhone()) ? 2 : 3);
                break;
            case R.id.weixin_layout:
                // Tapping a platform that is already bound does nothing; this screen has no unbind
                // path.
                if (bindModel != null && !bindModel.isHasWX()) toAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_layout:
                if (bindModel != null && !bindModel.isHasQQ()) toAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.weibo_layout:
                if (bindModel != null && !bindModel.isHasWB()) toAuth(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void toAuth(SHARE_MEDIA media) {
        // The result comes back asynchronously through authListener, not as a return value.
        UMShareAPI.get(this).getPlatformInfo(this, media, authListener);
    }

    /**
     * onStart shows the progress bar and onError and onCancel hide it, while onComplete leaves it
     * visible and passes control to the presenter.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressBar();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Reads the access_token, openid, uid, name and unionid entries; any key the platform
            // does not fill arrives as null.
            presenter.thirdPartyBind(map.get("access_token"), map.get("openid"), map.get("uid"), map.get("name"), map.get("unionid"), share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideProgressBar();
            ToastUtils.showInCenter(AccountManageActivity.this, "授权失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideProgressBar();
            ToastUtils.showInCenter(AccountManageActivity.this, "授权取消了");
        }
    };

    @Override
    public void showBindStatus(AccountBindModel accountBindModel) {
        // mIsViewDestroyed drops a late reply that arrives after the views are gone; a null model
        // leaves the previous labels and cache untouched.
        if (mIsViewDestroyed || accountBindModel == null) {
            return;
        }
        // Cached before the labels are set, so later clicks act on the same data that is shown.
        bindModel = accountBindModel;
        phoneStatusTv.setText(StringUtils.isEmpty(accountBindModel.getPhone()) ? "未绑定" : accountBindModel.getPhone());
        weixinStatusTv.setText(accountBindModel.isHasWX() ? "已绑定" : "未绑定");
        qqStatusTv.setText(accountBindModel.isHasQQ() ? "已绑定" : "未绑定");
        weiboStatusTv.setText(accountBindModel.isHasWB() ? "已绑定" : "未绑定");
    }

    @Override
    public void bindSuccess(SHARE_MEDIA type) {
        ToastUtils.showInCenter(this, "绑定成功");
        // Reloads the whole status rather than changing one row, so every label and the cache come
        // from the server.
        presenter.getAllBindStatus();
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls that arrive after the views have been cleared.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets UMShareAPI finish the login started in toAuth.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
