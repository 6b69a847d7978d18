/*
 * Draws three bars whose heights follow phase-shifted sine waves. A repeating ValueAnimator sweeps
 * phase through one full cycle every 900 ms and redraws on each step. start shows the view and
 * restarts the animator, and stop cancels it and hides the view. Detaching from the window calls
 * stop so the animator does not keep running.
 */
package com.elnerix.gua.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放音乐时的三根跳动竖条
 */
public class AudioPlayAnimation extends View {
    private static final int BAR_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public AudioPlayAnimation(Context context) {
        this(context, null);
    }

    public AudioPlayAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        setVisibility(INVISIBLE);
    }

    public void start() {
        // Cancelling any previous animator first means repeated start calls never leave two
        // animators writing phase.
        stop();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI)).setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars with bar-wide gaps between them make five equal slots; a 50 px wide view gets
        // 10 px slots, with bars starting at 0, 20 and 40.
        float slot = getWidth() / (float) (BAR_COUNT * 2 - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // 每根竖条错开相位，高度在35%到100%之间
            float level = 0.35f + 0.65f * (float) (Math.sin(phase + i * 2.1) + 1) / 2;
            float left = i * 2 * slot;
            // Bars grow up from the bottom edge because the top is height * (1 - level); level
            // 0.35 on a 100 px view puts the top at 65.
            canvas.drawRect(left, getHeight() * (1 - level), left + slot, getHeight(), paint);
        }
    }
}
