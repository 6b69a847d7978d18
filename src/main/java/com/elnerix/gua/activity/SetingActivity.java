/*
 * Runs the settings screen: each row opens another screen through ToggleActivityUtils, while
 * clearing the cache and logging out go through confirmation dialogs. Clear-cache (unless the
 * label reads "0.0 MB") and quit each show a CustomDialog. The outcome returns as a
 * SetingPageDialogEveBus event, so the activity registers with EventBus in onCreate and
 * unregisters in onDestroy. An event with fromWhere 1 runs the logout sequence, and fromWhere 2
 * empties cacheDir. The size label is read from that same directory through CacheManager.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.common.utils.StorageUtils;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.model.eventbus.CloseMainActivityEveBus;
import com.elnerix.gua.model.eventbus.SetingPageDialogEveBus;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.CacheManager;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.FileUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 目的:设置页面
 */
public class SetingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.account_layout)
    RelativeLayout accountLayout;
    @BindView(R.id.safe_layout)
    RelativeLayout safeLayout;
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.app_description_layout)
    RelativeLayout appDescriptionLayout;
    @BindView(R.id.protocol_layout)
    RelativeLayout protocolLayout;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.clear_cache_layout)
    RelativeLayout clearCacheLayout;
    @BindView(R.id.quit_app_tv)
    TextView quitAppTv;
    /**
     * The directory whose size is shown and whose contents are cleared; setCacheSizeText and
     * clearCache both use this path.
     */
    private String cacheDir = StorageUtils.getFilesDirectory(GuaApplication.getContext()) + "/project_json/";
    private Presenter_FastHandle presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));

        // Registered before any dialog can be opened, so dialog events posted later reach
        // onEventSetingDialog. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        setListeners();
    }

    private void initViews() {

        titleText.setText("设置");
        if (presenter == null) {
            presenter = new Presenter_FastHandle(this);
        }
        setCacheSizeText(cacheSizeTv);
    }

    private void setListeners() {

        leftImage.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        appDescriptionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        quitAppTv.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;

            case R.id.account_layout:
                ToggleActivityUtils.toAccountManageActivity(this);
                break;

            case R.id.safe_layout:
                ToggleActivityUtils.toUpdateAccountActivity(this, 1);
                break;

            case R.id.feedback_layout:
                ToggleActivityUtils.toEditTextActivity(this, 3, null);
                break;

            case R.id.app_description_layout:
                ToggleActivityUtils.toAboutAppInfoActivity(this);
                break;

            case R.id.protocol_layout:
                ToggleActivityUtils.toCommonWebviewActivity(this, 1);
                break;

            case R.id.clear_cache_layout:
                // The test is on the displayed text: the dialog is skipped only when the label
                // reads exactly "0.0 MB". That is the string set after clearing and when reading
                // the size fails.
                if (!cacheSizeTv.getText().toString().trim().equals("0.0 MB")) {
                    FragmentManager fragmentManager = getFragmentManager();
                    CustomDialog customDialog = CustomDialog.newInstance(0, 7);
                    customDialog.show(fragmentManager, "tag_custom_dialog_fragment");
                }
                break;

            case R.id.quit_app_tv:
                FragmentManager fragmentManager = getFragmentManager();
                CustomDialog customDialog = CustomDialog.newInstance(0, 6);
                customDialog.show(fragmentManager, "tag_custom_dialog_fragment");
                break;
            default:
                break;
        }
    }

    /**
     * Deletion runs on a new background thread. The label and toast update at once on the UI
     * thread without waiting for it to finish.
     */
    private void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.clearDir(cacheDir);
            }
        }).start();
        cacheSizeTv.setText("0.0 MB");
        ToastUtils.showInCenter(SetingActivity.this, "清除成功");
    }

    /**
     * Any exception while measuring falls back to "0.0 MB", which also stops the clear-cache
     * dialog from opening.
     */
    public void setCacheSizeText(TextView textView) {

        try {
            textView.setText(CacheManager.getCacheSize(new File(cacheDir)));
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText("0.0 MB");
        }
    }


    /**
     * POSTING delivers on the thread that posted the event, with no switch to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventSetingDialog(SetingPageDialogEveBus event) {

        if (event != null) {
            // Logout order: presenter.logout, then delete the JPush alias using the stored user
            // id, read before it is reset to 0. Then clear the token, id and saved user model,
            // refresh HttpUtil's user id, post the event that closes the main activity, open the
            // login choice screen and finish.
            if (event.fromWhere == 1 && presenter != null) {
                presenter.logout();
                JPushInterface.deleteAlias(this, (int) PreferencesUtils.getLong(this, "save_request_user_id_info"));
                PreferencesUtils.putString(this, "save_request_token_info", null);
                PreferencesUtils.putLong(this, "save_request_user_id_info", 0L);
                SaveModelToSPUtil.saveUserData(null);
                HttpUtil.setUserId();
                CloseMainActivityEveBus closeMainActivityEveBus = new CloseMainActivityEveBus();
                EventBus.getDefault().post(closeMainActivityEveBus);
                ToggleActivityUtils.toSelectLoginWayActivity(this, 0);
                finish();
            } else if (event.fromWhere == 2) {

                // The null check skips clearing if the views are already unbound, since clearCache
                // writes to cacheSizeTv.
                if (cacheSizeTv != null) {

                    clearCache();
                }
            }
        }
    }

    /**
     * Unregistering means EventBus no longer holds this activity or delivers events to it after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
