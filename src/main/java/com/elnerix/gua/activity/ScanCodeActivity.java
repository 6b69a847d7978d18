/*
 * Reads a QR code from a gallery image and opens the matching user page. Tapping the hint opens
 * the gallery. onActivityResult decodes the picked image, checks the text for the user-code prefix
 * and parses the rest as a user id. It then either reopens the current user's own code card or
 * opens that user's personal center, and finishes. Any other outcome leaves the screen open with a
 * toast.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.util.PhotoUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.io.InputStream;
import java.util.Collections;

/**
 * 扫描二维码：识别相册中图片里的用户二维码（内容为 https://www.app-host.example?u=用户id），打开该用户主页；
 * 扫到自己的则回到自己的二维码名片
 */
public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG_USER_DATA = "ScanCodeActivity.tag_user_data";
    /**
     * Only text that starts with exactly this prefix and continues with nothing but a decimal id
     * counts as a user code.
     */
    private static final String USER_CODE_PREFIX = "https://www.app-host.example?u=";

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.scan_hint_tv)
    TextView scanHintTv;

    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        titleText.setText("扫一扫");
        // Null when the caller passes no user; in that case every scanned id opens a personal
        // center.
        user = (UserModel) getIntent().getSerializableExtra(TAG_USER_DATA);
        scanHintTv.setText("点击从相册选择二维码图片");
        leftImage.setOnClickListener(this);
        scanHintTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.scan_hint_tv:
                PhotoUtil.openGallery(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and empty results are ignored.
        if (requestCode != PhotoUtil.REQUEST_CODE_GALLERY || resultCode != RESULT_OK || data == null) {
            return;
        }
        String text = decode(data.getData());
        if (text != null && text.startsWith(USER_CODE_PREFIX)) {
            try {
                // Everything after the prefix must parse as a long. For example, the prefix plus
                // 42 yields 42, while the prefix plus 42&x throws and falls through to the toast.
                long userId = Long.parseLong(text.substring(USER_CODE_PREFIX.length()));
                // 扫到自己的二维码时回到自己的二维码名片
                if (user != null && user.getUserId() == userId) {
                    ToggleActivityUtils.toTwoCodeActivity(this, user);
                } else {
                    ToggleActivityUtils.toPersonalCenterActivity(this, userId);
                }
                // The activity finishes only on a recognised code, so after a failed scan the user
                // can pick another image.
                finish();
                return;
            } catch (NumberFormatException e) {
                // 不是本应用的用户二维码
            }
        }
        // Null means no QR code was read at all; text that is not null but failed the checks is
        // treated as an unrecognised code.
        ToastUtils.showInCenter(this, text == null ? "未识别到二维码" : "无法识别的二维码");
    }

    /**
     * 读出图片中二维码的内容，失败时返回null
     */
    private String decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions, which is why the stream is opened twice.
            options.inJustDecodeBounds = true;
            InputStream is = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            // The sample size is the longer side divided by 1024, with a minimum of 1. For
            // example, 4000x3000 gives 3, while anything up to 2047 pixels on the longer side
            // stays at 1.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            is = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // Copies the ARGB pixels into the luminance source the ZXing reader decodes;
            // TRY_HARDER gives up speed for a better chance of reading a poor image.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
