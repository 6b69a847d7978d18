/*
 * Shows an update prompt and, on confirmation, downloads and installs a new APK. initData reads
 * the intent extras, picks the forced or optional panel, and gets the download URL from the
 * decrypted payload. A click on either confirm button checks storage permission: it downloads at
 * once or asks for permission, and onRequestPermissionsResult comes back to the same downloadApk
 * path. Presenter_DownloadApk then drives the progress dialog through the Inter_ForceUpdate
 * callbacks and ends in downloadComplete, which hands the file to install.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.presenter.Presenter_DownloadApk;
import com.elnerix.gua.presenter.mvpinterface.Inter_ForceUpdate;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
* 强制更新
* */
public class ForceUpdateActivity extends Activity implements View.OnClickListener, Inter_ForceUpdate {
    /**
     * Intent extra keys: a boolean that chooses the forced layout, and a Serializable CommonModel
     * that holds the message and the encrypted payload.
     */
    public static final String TAG_IS_FORCE_UPDATE = "ForceUpdateActivity.tag_is_force_update";
    public static final String TAG_UPDATE_DATA = "ForceUpdateActivity.tag_update_data";
    /**
     * Sent with requestPermissions and matched in onRequestPermissionsResult; any other code is
     * ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 111;
    @BindView(R.id.hint_text)
    TextView hintText;
    @BindView(R.id.know_button)
    TextView knowButton;
    @BindView(R.id.force_update_layout)
    LinearLayout forceUpdateLayout;
    @BindView(R.id.hint_title_tv)
    TextView hintTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.hint_update_layout)
    RelativeLayout hintUpdateLayout;
    /**
     * Set once in initData; it chooses the visible panel and whether onBackPressed does anything.
     */
    private boolean isForceUpdate;
    private Dialog progressDialog;
    private ProgressBar progressBar;
    private Presenter_DownloadApk downloadPresenter;
    /**
     * Stays null when the payload is missing, empty or does not parse, and then both confirm
     * buttons do nothing.
     */
    private String apkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        CommonModel data = (CommonModel) bundle.getSerializable(TAG_UPDATE_DATA);

        // Defaults to false, so a caller that leaves out the flag gets the optional prompt, which
        // can be dismissed.
        isForceUpdate = intent.getBooleanExtra(TAG_IS_FORCE_UPDATE, false);

        if (isForceUpdate) {
            forceUpdateLayout.setVisibility(View.VISIBLE);
            hintUpdateLayout.setVisibility(View.GONE);
        } else {
            forceUpdateLayout.setVisibility(View.GONE);
            hintUpdateLayout.setVisibility(View.VISIBLE);
        }

        if (data != null) {
            // The message goes into both panels' text views whichever panel is shown, but only
            // when the encrypted payload is non-empty.
            if (!StringUtils.isEmpty(data.getDatas())) {
                hintText.setText(data.getMessage());
                hintTitleTv.setText(data.getMessage());

                // The payload is decrypted, then parsed as JSON into ManageModel; only its
                // download URL is kept.
                ManageModel manageModel = JsonUtil.jsonToObj(EncryptUtil.decrypt(data.getDatas()), ManageModel.class);
                if (manageModel != null) {
                    apkUrl = manageModel.getApkDownloadUrl();
                }
            }
        }

        if (downloadPresenter == null) {
            downloadPresenter = new Presenter_DownloadApk(this, this);
        }
    }

    @Override
    public void finish() {
        // The exit transition is set to 0,0 right after finish so the screen closes with no
        // animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /*
   * 设置监听
   * */
    private void initListeners() {
        knowButton.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);

        // View.setOnClickListener makes a view clickable even when the listener is null, so taps
        // on the panels are used up there and go no further.
        forceUpdateLayout.setOnClickListener(null);
        hintUpdateLayout.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.know_button:
            // The forced "know" button and the optional "ok" button lead to the same download
            // path.
            case R.id.ok_tv:
                if (!StringUtils.isEmpty(apkUrl)) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        downloadApk();
                    } else {
                        // Below Android M, no request is made here, so a missing grant leaves the
                        // click with no effect.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                        }
                    }
                }
                break;
        }
    }

    /*
    * 下载应用
    * */
    private void downloadApk() {
        // The cache directory is set up before the download starts, and the dialog is created
        // before the presenter is called, so showProgressBar has a dialog to show.
        TGCache.initCacheDir(this);
        createProgressDialog();
        List<String> urls = new ArrayList<>();
        urls.add(apkUrl);
        downloadPresenter.downloadFiles(urls);
    }

    /*
  * 创建加载等待框
  * */
    private void createProgressDialog() {
        // A new dialog is built on each download attempt. It cannot be cancelled by back or by an
        // outside touch, so only hideProgressBar closes it.
        progressDialog = new Dialog(this, R.style.custom_window_dialog);
        View promptView = View.inflate(this, R.layout.layout_download_progress_dialog, null);
        progressDialog.addContentView(promptView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        TextView dialogTitle = (TextView) promptView.findViewById(R.id.dialog_title);
        progressBar = (ProgressBar) promptView.findViewById(R.id.download_progress);
        progressBar.setProgress(0);
        dialogTitle.setText("正在下载安装包");

    }

    @Override
    public void onBackPressed() {
        // On a forced update, back is swallowed, so the only ways out are the download or leaving
        // the app.
        if (isForceUpdate) {

        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which the system gives when the request is interrupted,
                // falls through with no toast and no download.
                if (grantResults != null && grantResults.length > 0) {
                    boolean isGranted = true;

                    for (int i = 0; i < grantResults.length; i++) {
                        // -1 is PackageManager.PERMISSION_DENIED. One denied entry among the two
                        // storage permissions is enough to block the download.
                        if (grantResults[i] == -1) {
                            isGranted = false;
                        }
                    }
                    if (isGranted) {
                        if (!StringUtils.isEmpty(apkUrl)) {
                            downloadApk();
                        }
                    } else {
                        ToastUtils.showInCenter(this, "使用存储卡权限未开启");
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showProgressBar() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setProgressbar(int progress) {
        // The presenter passes the value straight to the bar, so its scale has to match the
        // ProgressBar's max.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void downloadComplete(File file) {
        install(this, file);
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type and starts it from the given activity.
     * NEW_TASK lets the installer run as its own task.
     */
    public static void install(Activity context, File apkFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.elnerix.gua.camera.photo.provider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(apkFile);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }
}
