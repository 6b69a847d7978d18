/*
 * Draws a round progress indicator: a translucent dark disc with a white ring or pie on top,
 * sweeping clockwise from twelve o'clock by the stored percentage. Each setter stores its value
 * and calls invalidate. onDraw works out every radius from the current view size, so the setters
 * may be called in any order, before or after layout.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度：半透明底圆上画出进度扇形(filled)或圆弧
 */
public class CircleProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * setProgress clamps its input, so 150 is stored as 100 and -5 as 0.
     */
    private int progress;//0-100
    private int backgroundWidth, backgroundHeight;
    private int progressWidth;
    private boolean filled;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x66000000);
        progressPaint.setColor(0xCCFFFFFF);
        progressPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setProgressWidth(int width) {
        progressWidth = width;
        invalidate();
    }

    public void setBackgroundWidth(int width, int height) {
        backgroundWidth = width;
        backgroundHeight = height;
        invalidate();
    }

    public void isFilled(boolean filled) {
        this.filled = filled;
        // FILL together with useCenter in onDraw gives a pie wedge; STROKE gives an arc outline.
        progressPaint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // 尺寸不超过View本身
        float bgRadius = Math.min(Math.min(backgroundWidth, backgroundHeight) > 0 ? Math.min(backgroundWidth, backgroundHeight) : getWidth(), Math.min(getWidth(), getHeight())) / 2f;
        // The disc diameter is the smaller background side, or the view width when either side is
        // 0, capped by the view's smaller side. In a 100x80 view, 60x60 gives radius 30 and an
        // unset size gives 40.
        canvas.drawCircle(cx, cy, bgRadius, backgroundPaint);
        float radius = Math.min(progressWidth > 0 ? progressWidth : getWidth(), Math.min(getWidth(), getHeight())) / 2f;
        // Moving the stroke radius in by half the stroke width keeps the whole stroke inside the
        // oval. At density 2 the stroke is 6px, so radius 40 becomes 37.
        if (!filled) radius -= progressPaint.getStrokeWidth() / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Start angle -90 is twelve o'clock; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, filled, progressPaint);
    }
}
