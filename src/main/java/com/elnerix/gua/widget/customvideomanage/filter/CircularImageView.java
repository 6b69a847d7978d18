/*
 * Displays an image as a circle by delegating all drawing to a CircularImageDrawable. The image
 * can be supplied as a bitmap, a BitmapDrawable, a resource id or the first attribute of the
 * QuViewCircularImageView styleable. Layout sets the drawable's bounds to the padded content size,
 * and onDraw shifts the canvas by the padding before drawing.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.elnerix.gua.R;

public class CircularImageView extends View {

    private final CircularImageDrawable imageDrawable = new CircularImageDrawable();

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering the view as callback lets invalidateSelf in the drawable redraw this view;
        // verifyDrawable must accept it for that to work.
        this.imageDrawable.setCallback(this);

        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.QuViewCircularImageView, defStyleAttr, 0);
        final Drawable background = attributes.getDrawable(0);
        attributes.recycle();

        if (background != null) {
            this.setImageDrawable(background);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == this.imageDrawable || super.verifyDrawable(who);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageDrawable.setBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            this.setImageBitmap(null);
        } else {
            // Only BitmapDrawable is supported; any other Drawable type makes this cast throw
            // ClassCastException.
            this.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setImageResource(int resId) {
        final Drawable drawable = this.getResources().getDrawable(resId);
        this.setImageDrawable(drawable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds size equals the view size minus padding. With left 10, right 110 and padding
        // 5 on each side, the width is 105 - 15 = 90.
        this.imageDrawable.setBounds(this.getPaddingLeft() + left, this.getPaddingTop() + top, right - this.getPaddingRight(), bottom - this.getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The drawable draws its circle from the origin, so this shift puts it inside the padding.
        canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
        this.imageDrawable.draw(canvas);
        canvas.restore();
    }

}
