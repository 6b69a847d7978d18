/*
 * Draws the image clipped to the largest circle centred in the view, with an optional ring on top.
 * The scale type defaults to CENTER_CROP unless the layout sets one, so an image that is not
 * square still fills the circle. The border setters redraw at once, and a width of 0, the starting
 * value, draws no ring.
 */
package com.elnerix.gua.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP is applied only when the layout declares no scaleType, so an explicit one is
        // kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF000000);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For a 100 x 80 view the radius is 40, so the circle touches top and bottom and leaves
        // strips empty at the sides.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring drops the clip before the ring is drawn.
        canvas.restore();
        // The border is drawn inside the circle, over the image edge.
        if (borderWidth > 0) {
            // Example: radius 40 and width 4 centre the stroke at 38, covering 36 to 40, so the
            // ring ends exactly at the clip edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
