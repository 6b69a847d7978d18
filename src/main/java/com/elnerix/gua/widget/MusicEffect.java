/*
 * Fills a bar from the bottom whose height moves between 30% and 100% of the view and back, driven
 * by a ValueAnimator. startEffect restarts the motion, and cancelEffect stops it and returns the
 * bar to its 30% resting height. Detaching from the window cancels the animator.
 */
package com.elnerix.gua.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音乐跳动的竖条，高度在最低和满格之间往复
 */
public class MusicEffect extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float level = 0.3f;

    public MusicEffect(Context context) {
        this(context, null);
    }

    public MusicEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void startEffect() {
        cancelEffect();
        // With REVERSE the level rises from 0.3 to 1 in 500 ms and falls back in another 500, so
        // one full cycle takes a second.
        animator = ValueAnimator.ofFloat(0.3f, 1f).setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                level = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void cancelEffect() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting and redrawing makes a stopped bar look the same as before any start.
        level = 0.3f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelEffect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Level 0.3 on a 100 px view puts the top edge at 70.
        canvas.drawRect(0, getHeight() * (1 - level), getWidth(), getHeight(), paint);
    }
}
