/*
 * Draws a dimmed mask over its whole area with a see-through hole for the crop region, plus a thin
 * border around the hole. getClipRect computes the hole from the current view size and the clip
 * type, and onDraw uses that same rectangle, so callers that read it get the region that is on
 * screen. The hole is a circle or square set in by a fixed margin on each side, or, for CUSTOM,
 * the full width with a height of half the width. All shapes are centred vertically.
 */
package com.elnerix.gua.widget.clipImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：半透明遮罩，中间镂空出圆形、正方形或自定义(整宽、高为宽一半)的裁剪区域
 */
public class ClipView extends View {

    public enum ClipType {
        CIRCLE, RECTANGLE, CUSTOM
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF clipRect = new RectF();
    /**
     * Side margin of 50dp converted to pixels. The square and circle hole is the width minus twice
     * this value.
     */
    private final float horizontalPadding;
    private ClipType clipType = ClipType.CIRCLE;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = 50 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setClipType(ClipType clipType) {
        this.clipType = clipType;
        // Only redraws. A parent that sized content to the old hole must refit on its own.
        invalidate();
    }

    /**
     * 当前尺寸下的裁剪区域
     */
    public RectF getClipRect() {
        // Reuses one RectF, so a returned rect changes on the next call. Example at 1080x1920 with
        // density 3: the margin is 150 and the side is 780, giving top 570 and bottom 1350. CUSTOM
        // gives 0..1080 by 690..1230.
        float w = getWidth(), h = getHeight();
        if (clipType == ClipType.CUSTOM) {
            clipRect.set(0, (h - w / 2) / 2, w, (h + w / 2) / 2);
        } else {
            float side = w - 2 * horizontalPadding;
            clipRect.set(horizontalPadding, (h - side) / 2, horizontalPadding + side, (h + side) / 2);
        }
        return clipRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getClipRect();
        maskPath.reset();
        // EVEN_ODD leaves the area inside both the full-view rect and the hole unfilled, so
        // clipping to this path cuts the hole out of the mask.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (clipType == ClipType.CIRCLE) {
            maskPath.addCircle(rect.centerX(), rect.centerY(), rect.width() / 2, Path.Direction.CW);
        } else {
            maskPath.addRect(rect, Path.Direction.CW);
        }
        // Save and restore keep the clip from also hiding the border drawn next.
        canvas.save();
        canvas.clipPath(maskPath);
        canvas.drawColor(0xAA000000);
        canvas.restore();
        if (clipType == ClipType.CIRCLE) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
    }
}
