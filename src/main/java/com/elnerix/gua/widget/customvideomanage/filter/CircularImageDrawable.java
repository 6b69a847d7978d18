/*
 * Draws a bitmap clipped to a circle centred in the drawable's bounds. The bitmap is painted
 * through a BitmapShader whose matrix scales it to fit inside the bounds and centres it. setBitmap
 * rebuilds the shader, and both it and onBoundsChange recompute the matrix, so the image follows
 * size changes.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class CircularImageDrawable extends Drawable {

    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();

    private Bitmap bitmap;

    public CircularImageDrawable() {
        this.paint.setAntiAlias(true);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap == null) {
            this.paint.setShader(null);
        } else {
            this.updateShader(bitmap);
        }
        this.invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (this.bitmap != null) {
            final Rect rect = this.getBounds();
            final float dx = rect.width() / 2f;
            final float dy = rect.height() / 2f;
            // The radius is half the shorter side. For bounds 100x60 the circle is centred at (50,
            // 30) with radius 30; only width and height are used, so the circle is placed from the
            // canvas origin, not from the bounds' left and top.
            final float radius = Math.min(rect.width() / 2f, rect.height() / 2f);
            canvas.drawCircle(dx, dy, radius, this.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Do nothing.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Do nothing.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        this.updateMatrix(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells callers there is no intrinsic size while no bitmap is set.
        return this.bitmap == null ? -1 : this.bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.bitmap == null ? -1 : this.bitmap.getHeight();
    }

    private void updateShader(@NonNull Bitmap bitmap) {
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.paint.setShader(shader);
        this.updateMatrix(this.getBounds());
    }

    private void updateMatrix(@NonNull Rect bounds) {
        // The shader is null when no bitmap is set, and then the matrix update is skipped.
        final BitmapShader shader = (BitmapShader) this.paint.getShader();
        if (shader != null) {
            final int w = bounds.width();
            final int h = bounds.height();
            // The smaller ratio makes the whole bitmap fit. Bounds 100x100 with a 200x100 bitmap
            // give a scale of 0.5, a 100x50 image, dx 0 and dy 25; CLAMP then stretches the edge
            // pixels over the uncovered bands.
            final float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            final float dx = (w / 2f) - ((bitmap.getWidth() * scale) / 2f);
            final float dy = (h / 2f) - ((bitmap.getHeight() * scale) / 2f);
            this.matrix.setScale(scale, scale);
            this.matrix.postTranslate(dx, dy);
            shader.setLocalMatrix(this.matrix);
            this.paint.setShader(shader);
        }
    }

}
