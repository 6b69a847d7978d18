/*
 * Draws an arc whose length follows the pull fraction and which spins while refreshing.
 * TwinklingRefreshLayout drives it through onPullingDown, startAnim and reset.
 */
package com.elnerix.gua.widget.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新的头部：下拉时圆弧随拉动变长，刷新时旋转
 */
public class RefreshView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float fraction;
    private float rotation;
    private boolean refreshing;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF999999);
    }

    void onPullingDown(float fraction) {
        // Only the top is clamped; a fraction of 0 or less hides the arc in onDraw.
        this.fraction = Math.min(fraction, 1f);
        invalidate();
    }

    void startAnim() {
        refreshing = true;
        fraction = 1f;
        invalidate();
    }

    void reset() {
        refreshing = false;
        fraction = 0;
        rotation = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fraction <= 0) return;
        float r = 12 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The sweep reaches 300 degrees at fraction 1, leaving a gap; half a pull draws 150
        // degrees.
        canvas.drawArc(oval, rotation - 90, 300 * fraction, false, paint);
        if (refreshing) {
            // Turning 12 degrees per frame, about every 16 ms, gives one turn in about half a
            // second. The loop stops once reset clears refreshing, since the next draw then posts
            // nothing.
            rotation = (rotation + 12) % 360;
            postInvalidateDelayed(16);
        }
    }
}
