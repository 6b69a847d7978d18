/*
 * Clips the image drawing to a rounded rectangle with 5dp corners, and defaults to CENTER_CROP
 * when the layout sets no scaleType.
 */
package com.elnerix.gua.widget.roundimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 5 * context.getResources().getDisplayMetrics().density;
        // A scaleType given in the layout is kept; otherwise the image fills the view and is
        // cropped.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The path is rebuilt on every draw so it follows size changes.
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring removes the clip, so anything drawn afterwards is not affected.
        canvas.restore();
    }
}
