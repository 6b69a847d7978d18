/*
 * Shows a photo full screen and, for the user's own avatar, lets it be replaced. The right button
 * appears only when the from-where extra is 1 and opens a two-choice popup. pickPhoto then checks
 * permissions, creates a target file in the material cache and starts the camera or the gallery.
 * Camera output and a copied gallery image both go to the clip screen. A code-3 result is shown
 * and passed to presenter.getQNToken. useCamera and clipPhotoFile carry state between these
 * asynchronous steps.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.presenter.Presenter_EditText;
import com.elnerix.gua.presenter.mvpinterface.CommonInter;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PhotoUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.ChoicePopWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 查看大图。{@link #TAG_FROM_WHERE} 为1时是自己的头像，可以拍照或从相册选择来更换
 */
public class ScanSinglePhotoActivity extends BaseActivity implements View.OnClickListener, CommonInter {

    public static final String TAG_PHOTO_PATH = "ScanSinglePhotoActivity.tag_photo_path";
    public static final String TAG_FROM_WHERE = "ScanSinglePhotoActivity.tag_from_where";
    public static final String TAG_CLIP_PHOTO_PATH = "ScanSinglePhotoActivity.tag_clip_photo_path";
    /**
     * The request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 127;

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @BindView(R.id.photo_image)
    ImageView photoImage;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.scan_photo_activity)
    RelativeLayout scanPhotoActivity;

    /**
     * Kept in a field so the popup's own click listener can dismiss it.
     */
    private ChoicePopWindow choicePopWindow;
    private Presenter_EditText presenter;
    /**
     * Set in pickPhoto just before the camera or gallery starts. The camera writes into this file,
     * the gallery branch copies into it, and both pass its path to the clip screen.
     */
    private File clipPhotoFile;
    /**
     * Remembered so a permission result re-runs pickPhoto with the same choice and shows the
     * matching denial message.
     */
    private boolean useCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_single_photo);
        ButterKnife.bind(this);
        showPhoto(getIntent().getStringExtra(TAG_PHOTO_PATH));
        // Any value other than 1, including a missing extra, hides the change button.
        rightImage.setVisibility(getIntent().getIntExtra(TAG_FROM_WHERE, 0) == 1 ? View.VISIBLE : View.GONE);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
    }

    private void showPhoto(String path) {
        // A null or empty path falls back to the default portrait.
        if (StringUtils.isEmpty(path)) {
            photoImage.setImageResource(R.mipmap.default_portrait);
        } else {
            ImageShowUtils.showBitmapResource(this, photoImage, path, R.mipmap.default_portrait);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
            // Tapping the photo itself also closes the viewer.
            case R.id.photo_image:
                finish();
                break;
            case R.id.right_image:
                choicePopWindow = new ChoicePopWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choicePopWindow.dismiss();
                        // Any other click only dismisses the popup; the first choice means camera
                        // and the second means gallery.
                        if (v.getId() == R.id.one_choice_tv || v.getId() == R.id.two_choice_tv) {
                            useCamera = v.getId() == R.id.one_choice_tv;
                            pickPhoto();
                        }
                    }
                }, "", "拍照", "从相册选择");
                choicePopWindow.showAtLocation(scanPhotoActivity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    private void pickPhoto() {
        // The camera path needs CAMERA as well as the two storage permissions.
        String[] permissions = useCamera
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            // Stops at the first missing permission and requests the whole set. Below API 23
            // nothing is requested and the tap does nothing more.
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissions, REQUEST_PERMISSION);
                }
                return;
            }
        }
        // Named by the current time in milliseconds, so each pick gets a new file.
        clipPhotoFile = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + System.currentTimeMillis() + ".jpg");
        if (useCamera) {
            PhotoUtil.takePicture(this, clipPhotoFile);
        } else {
            PhotoUtil.openGallery(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes and an empty result, which is what an interrupted request
        // returns.
        if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single denial aborts. Only a full grant runs pickPhoto again, and it checks every
            // permission once more.
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showInCenter(this, useCamera ? "使用照相机的权限未开启" : "使用存储卡权限未开启");
                return;
            }
        }
        pickPhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is dropped for every request code, including code 3.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PhotoUtil.REQUEST_CODE_GALLERY:
                try {
                    // Copies the picked image into clipPhotoFile so the clip screen works on a
                    // local file path; any stream or file error shows the read-failure toast.
                    InputStream is = getContentResolver().openInputStream(data.getData());
                    FileOutputStream os = new FileOutputStream(clipPhotoFile);
                    PhotoUtil.copyStream(is, os);
                    os.close();
                    is.close();
                    // Both source branches open the clip screen in mode 2 on the same file.
                    ToggleActivityUtils.toClipImageActivity(this, clipPhotoFile.getPath(), 2);
                } catch (Exception e) {
                    ToastUtils.showInCenter(this, "读取图片失败");
                }
                break;
            case PhotoUtil.REQUEST_CODE_CAMERA:
                // The camera has already written into clipPhotoFile, so only its path needs
                // passing on.
                ToggleActivityUtils.toClipImageActivity(this, clipPhotoFile.getPath(), 2);
                break;
            case 3:
                // The path arrives under TAG_CLIP_PHOTO_PATH; a missing intent or an empty path
                // skips both the display and the upload.
                String path = data == null ? null : data.getStringExtra(TAG_CLIP_PHOTO_PATH);
                if (!StringUtils.isEmpty(path)) {
                    showPhoto(path);
                    // The presenter is created on the first upload only and reused after that.
                    if (presenter == null) {
                        presenter = new Presenter_EditText(this, this);
                    }
                    // 上传成功后会发出头像更新消息并关闭本页面
                    presenter.getQNToken(path);
                }
                break;
        }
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
}
