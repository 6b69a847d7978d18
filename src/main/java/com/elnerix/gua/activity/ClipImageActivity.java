/*
 * Lets the user crop a photo whose file path arrives as an intent extra, using one of two
 * ClipViewLayouts chosen by a clip-type extra. On confirm, it saves the crop as a JPEG in the
 * material cache directory and returns the file path as a result extra. The clip type is read once
 * in initClipView and then drives three things: which layout is shown, which layout is clipped,
 * and which result key carries the path. Tapping the back image finishes with no result set.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.clipImage.ClipView;
import com.elnerix.gua.widget.clipImage.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪照片
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 裁剪的类型
     * clipType  3.选取背景
     */
    public static final String TAG_CLIP_TYPE = "ClipImageActivity.tag_clip_type";

    //图片路径
    public static final String TAG_PHOTO_PATH = "ClipImageActivity.tag_photo_path";

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @BindView(R.id.clipViewLayout1)
    ClipViewLayout clipViewLayout1;
    @BindView(R.id.clipViewLayout2)
    ClipViewLayout clipViewLayout2;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Value 1 uses clipViewLayout1 and every other value uses clipViewLayout2. Value 3 also sets
     * the title and the CUSTOM clip shape, and values 2 and 3 each pick a different result key.
     */
    private int clipType;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor2(this, getResources().getColor(R.color.color000000_100), getResources().getColor(R.color.color_cccccc));

        initClipView();
        initListeners();
    }

    private void initClipView() {
        Intent intent = getIntent();
        clipType = intent.getIntExtra(TAG_CLIP_TYPE, 0);
        // If the extra is absent, photoPath is null and new File(photoPath) below throws
        // NullPointerException.
        photoPath = intent.getStringExtra(TAG_PHOTO_PATH);

        // Only one of the two layouts is visible at a time, and saveClippedImage must clip from
        // the same one.
        if (clipType == 1) {
            clipViewLayout1.setVisibility(View.VISIBLE);
            clipViewLayout2.setVisibility(View.GONE);
            clipViewLayout1.setImageSrc(Uri.fromFile(new File(photoPath)));
        } else {
            clipViewLayout2.setVisibility(View.VISIBLE);
            clipViewLayout1.setVisibility(View.GONE);
            clipViewLayout2.setImageSrc(Uri.fromFile(new File(photoPath)));
            if (clipType == 3) {
                //选取背景
                titleTv.setText("选取背景");
                clipViewLayout2.setClipType(ClipView.ClipType.CUSTOM);
            }
        }
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_text:
                saveClippedImage();
                break;
        }
    }


    /**
     * 保存裁剪完的图片
     */
    private void saveClippedImage() {
        Bitmap bitmap;
        // This branch mirrors the test in initClipView, so the crop comes from the layout that is
        // on screen.
        if (clipType == 1) {
            bitmap = clipViewLayout1.clip();
        } else {
            bitmap = clipViewLayout2.clip();
        }

        // When clipping yields nothing, the screen stays open and no result is set.
        if (bitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }

        // Names the file after the current time in milliseconds, so each save writes a new .jpg in
        // the cache directory.
        File cacheFile = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri uri = Uri.fromFile(cacheFile);
        if (uri != null) {
            OutputStream out = null;
            try {
                out = getContentResolver().openOutputStream(uri);
                if (out != null) {
                    // JPEG at quality 90. Nothing is written if the resolver returns a null
                    // stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (IOException ex) {
                // After an open failure, the method still goes on to set the result and finish
                // below.
                Log.e("android", "Cannot open file: " + uri, ex);
            } finally {
                // Closes the stream in every case. A failure while closing is only printed.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Intent intent = new Intent();
            // Type 1, or any value other than 2 or 3, returns RESULT_OK with no path extra.
            if (clipType == 2) {
                intent.putExtra("ScanSinglePhotoActivity.tag_clip_photo_path", uri.getPath());
            } else if (clipType == 3) {
                intent.putExtra("MainMyFragment.tag_clip_photo_path", uri.getPath());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
