/*
 * Shows a user's portrait, nickname, id and a QR code, and offers to save the code or open a
 * scanner. initUserInfo reads a UserModel from the intent extras. An AsyncTask then loads the
 * portrait bitmap off the main thread and, back on the main thread, encodes the share link
 * together with that bitmap into qrCodeBitmap. The popup's save action and the scan button depend
 * on this state: saving works only once qrCodeBitmap exists, and the scanner receives the same
 * user. Scanning needs camera and storage permissions, and when they are missing they are
 * requested and the result callback opens the scanner.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PhotoUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.ChoicePopWindow;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.zxing.EncodingHandler;

public class TwoCodeActivity extends BaseActivity implements View.OnClickListener {
    //存储用户数据的Tag
    public static final String TAG_USER_DATA = "TwoCodeActivity.tag_user_data";
    //二维码链接前缀
    private static final String SHARE_URL_PREFIX = "https://www.app-host.example?u=";
    //请求打开照相机权限
    private static final int REQUEST_CAMERA_PERMISSION = 0x007e;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.ID_tv)
    TextView IDTv;
    @BindView(R.id.two_code_iv)
    ImageView twoCodeIv;
    @BindView(R.id.two_code_activity)
    RelativeLayout twoCodeActivity;
    @BindView(R.id.scan_two_code_tv)
    TextView scanTwoCodeTv;

    private UserModel user;
    private ChoicePopWindow popWindow;
    /**
     * Stays null until the background task finishes and encoding succeeds, and the save action
     * checks for that.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));

        //初始化用户信息
        initUserInfo();
        initListeners();
    }

    private void initUserInfo() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; getExtras returns null otherwise, and this lookup would
        // throw.
        user = (UserModel) bundle.getSerializable(TAG_USER_DATA);

        titleText.setText("我的二维码");
        rightImage.setImageResource(R.mipmap.more_option_dark_icon);

        // Without a user, no QR code is built, so qrCodeBitmap stays null and saving does nothing.
        if (user != null) {
            // A null or empty icon address falls back to the default portrait image.
            if (user.getUserIcon() != null && !user.getUserIcon().equals("")) {
                ImageShowUtils.showBitmapResource(this, portraitIv, user.getUserIcon(), R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }

            nameTv.setText(user.getUserNickName());
            IDTv.setText("花盆儿ID：" + user.getUserId());

            // doInBackground runs on a worker thread for the bitmap load, and onPostExecute runs
            // on the main thread, where views may be updated.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Bitmap doInBackground(Void... params) {
                    return loadQrCodeBitmap(params);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    showQrCode(bitmap);
                }

                //获取用户头像
                protected Bitmap loadQrCodeBitmap(Void... params) {
                    // This runs on the worker thread, so it must not touch any views.
                    return PhotoUtil.getBitmap(user.getUserIcon());
                }

                //绘制二维码，显示到ImageView上面
                protected void showQrCode(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // Without a portrait bitmap no QR code is drawn at all, and the view check
                    // covers bindings cleared before the task ends.
                    if (bitmap != null && twoCodeIv != null) {
                        // Encodes the share link as a 500 by 500 pixel code and passes the
                        // portrait bitmap to the encoder as well.
                        qrCodeBitmap = EncodingHandler.createQRCode(SHARE_URL_PREFIX + user.getUserId(), 500, 500, bitmap);
                        if (qrCodeBitmap != null) {
                            twoCodeIv.setImageBitmap(qrCodeBitmap);
                        }
                    }
                }
            }.execute();
        }
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        scanTwoCodeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_image:
                //弹出框
                popWindow = new ChoicePopWindow(TwoCodeActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.two_choice_tv:
                                //保存二维码到相册
                                if (qrCodeBitmap != null) {
                                    // The file is named after the current time in milliseconds
                                    // with a .jpg suffix.
                                    PhotoUtil.saveBitmapToSDCard(TwoCodeActivity.this, System.currentTimeMillis() + ".jpg", qrCodeBitmap);
                                }
                                break;
                            default:
                                break;
                        }
                        // The popup is dismissed after any click inside it, not only after the
                        // save choice.
                        popWindow.dismiss();
                    }
                }, "", "", "保存图片到相册");
                // The popup is anchored at the bottom centre of the root layout.
                popWindow.showAtLocation(twoCodeActivity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.scan_two_code_tv:
                //扫描二维码
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The scanner opens only when all three permissions are already granted, and
                    // this screen closes behind it.
                    ToggleActivityUtils.toScanCodeActivity(this, user);
                    finish();
                }else {
                    //低于android 6.0的设备，不需要执行这段代码
                    if(Build.VERSION.SDK_INT>=23){
                        // The user's answer arrives in onRequestPermissionsResult with
                        // REQUEST_CAMERA_PERMISSION.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:{
                // An empty result array means the request was cancelled, and in that case nothing
                // happens.
                if (grantResults != null && grantResults.length > 0) {
                    boolean isAllPermissionGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        // A single denial among the three permissions is enough to block the
                        // scanner and show the toast instead.
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                            isAllPermissionGranted = false;
                    }
                    if (isAllPermissionGranted) {
                        //权限申请通过
                        ToggleActivityUtils.toScanCodeActivity(this, user);
                        finish();
                    } else {
                        ToastUtils.showInCenter(this, "使用照相机的权限未开启");
                    }
                }
            }
            break;
        }
        // The superclass is called for every request code, including this screen's own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
