/*
 * Photo cropper. A matrix-scaled ImageView sits under a ClipView, and the picture can be dragged
 * and pinch-zoomed but is always held so it covers the crop hole. setImageSrc decodes a
 * downsampled, upright bitmap. The next layout pass fits it to the hole, and each gesture goes
 * through applyMatrix, which pushes the image back over the hole. clip() renders the shared matrix
 * into a bitmap the size of the hole. The fitted flag makes the first fit happen after a new image
 * or clip type has been laid out.
 */
package com.elnerix.gua.widget.clipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 图片裁剪：图片可拖动、双指缩放，始终盖满裁剪框；clip()取出框内的图片
 */
public class ClipViewLayout extends FrameLayout {
    /**
     * Zoom limit as a multiple of minScale, not an absolute scale.
     */
    private static final float MAX_SCALE = 4f;
    private final ImageView imageView;
    private final ClipView clipView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Scale at which the image just covers the hole. It is the zoom-out limit.
     */
    private float minScale;
    private float lastX, lastY;
    /**
     * False until onLayout has fitted the current bitmap to the current hole. setImageSrc and
     * setClipType reset it.
     */
    private boolean fitted;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        clipView = new ClipView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added second so the mask is drawn on top of the image.
        addView(clipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                // Clamps the target scale to [minScale, 4*minScale], then turns it into a factor
                // relative to the current scale. Example: current 0.52 with a gesture factor of 10
                // clamps to 2.08, so the factor is 4.
                float factor = Math.max(minScale, Math.min(current * detector.getScaleFactor(), MAX_SCALE * minScale)) / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setClipType(ClipView.ClipType clipType) {
        clipView.setClipType(clipType);
        // The hole's size changes with the type, so the image must be refitted on the next layout.
        fitted = false;
        requestLayout();
    }

    /**
     * 按屏幕大小采样读入图片，并按EXIF方向摆正
     */
    public void setImageSrc(Uri uri) {
        // Only the Uri path is used, so the Uri must point at a local file.
        String path = uri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave the long side at least
        // as large as the screen's long side. Example: a 4000 px side with a 1920 px screen gives
        // 2 (2000 px), because 1000 px is below 1920.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded leaves the previous image in place.
        if (decoded == null) return;
        int degree = 0;
        try {
            // Only the plain rotations are handled. Other EXIF orientations, or a failure reading
            // EXIF, leave the image unrotated.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degree = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degree = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degree = 270; break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degree != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degree);
            // Makes a new, rotated bitmap so that width and height match the upright picture
            // before they are used for fitting.
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
        }
        bitmap = decoded;
        imageView.setImageBitmap(bitmap);
        fitted = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once per new image or clip type, and only once the view has a size, because the
        // hole depends on the view size.
        if (!fitted && bitmap != null && getWidth() > 0) {
            // 初始：缩放到刚好盖满裁剪框并居中
            RectF rect = clipView.getClipRect();
            // The larger of the two ratios makes both sides cover the hole. Example: a 780x780
            // hole and a 2000x1500 image give max(0.39, 0.52) = 0.52, so the image becomes
            // 1040x780.
            minScale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(minScale, minScale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * minScale) / 2, (getHeight() - bitmap.getHeight() * minScale) / 2);
            applyMatrix();
            fitted = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch, so children never get one and all gestures move the image.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still consumes touches when there is no image, so nothing underneath reacts to them.
        if (bitmap == null) return true;
        scaleDetector.onTouchEvent(event);
        // 以所有手指的中点拖动，抬起的手指不计
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting finger is still reported, so it is left out. The centre
        // then matches the next MOVE and the image does not jump.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        // count is never 0. A POINTER_UP event always has another finger down.
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
        }
        // Updated on every action, including DOWN and pointer changes, so the first MOVE after a
        // finger change moves only by real motion.
        lastX = x;
        lastY = y;
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix only ever gets uniform scales and translations, so MSCALE_X is the full zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 限制位置，使图片始终盖住裁剪框
     */
    private void applyMatrix() {
        // Maps the bitmap bounds through the matrix to get the image's on-screen rect, then shifts
        // it back over the hole on each axis. Because the scale is never below minScale, the image
        // is at least as large as the hole, so one side's gap can be closed without opening the
        // other.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        RectF rect = clipView.getClipRect();
        float dx = 0, dy = 0;
        if (image.left > rect.left) dx = rect.left - image.left;
        if (image.right < rect.right) dx = rect.right - image.right;
        if (image.top > rect.top) dy = rect.top - image.top;
        if (image.bottom < rect.bottom) dy = rect.bottom - image.bottom;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    /**
     * 裁剪框内的图片，未设置图片时为null
     */
    public Bitmap clip() {
        if (bitmap == null || getWidth() == 0) return null;
        RectF rect = clipView.getClipRect();
        // The output is the hole's size in view pixels, truncated. The source bitmap is drawn with
        // the same matrix, shifted so that the hole's top-left corner lands at 0,0.
        Bitmap result = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-rect.left, -rect.top);
        canvas.drawBitmap(bitmap, matrix, null);
        return result;
    }
}
