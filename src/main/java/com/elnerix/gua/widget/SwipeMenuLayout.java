/*
 * Lays out the first child across the full width and the other children one after another to its
 * right, outside the visible area. A horizontal drag scrolls the whole view left by up to
 * menuWidth to reveal them. On release it snaps open if more than half is shown, otherwise shut,
 * over 200 ms. A static field remembers the open row, so touching another row closes it.
 */
package com.elnerix.gua.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑显示菜单的条目：第一个子View为内容，其余子View为依次排在右侧的菜单
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Shared by every instance; it holds the row that is open or animating open, and
     * smoothScrollTo and quickClose are the only places that change it.
     */
    private static SwipeMenuLayout openedMenu;//同一时间只展开一个
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Sum of the visible menu widths, which is also the largest scroll allowed.
     */
    private int menuWidth;
    private float downX, downY;
    /**
     * Scroll at touch down, so a drag on an open row continues from how far it is already open.
     */
    private int downScrollX;
    private boolean swiping;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /**
     * 无动画直接收起菜单
     */
    public void quickClose() {
        // Cancelling first stops a running animation from scrolling the row again after this.
        if (animator != null) animator.cancel();
        scrollTo(0, 0);
        if (openedMenu == this) openedMenu = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // With no width limit, the row takes the content's own width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            int w = menu.getLayoutParams().width;
            // A menu with a positive layout width gets exactly that width, any other gets at most
            // the row width, and every menu gets the content's height.
            menu.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The content gets the full row width, so menus start at the right edge; a 300 px row
            // with 80 and 60 px menus puts them at 300 to 380 and 380 to 440, and menuWidth is
            // 140.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + w, child.getMeasuredHeight());
            left += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                swiping = false;
                // A touch on any other row starts closing the menu open elsewhere.
                if (openedMenu != null && openedMenu != this) openedMenu.smoothScrollTo(0);
                // 菜单展开时点击内容区只收起菜单
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The drag must pass the touch slop and be more horizontal than vertical,
                // otherwise the parent keeps vertical scrolling; with swipe disabled the row never
                // takes a drag.
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // Stops the parent from taking the gesture back in the middle of the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking down here makes the rest of the gesture arrive when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    // A finger moving left makes the scroll grow: from downScrollX 0, moving 100
                    // px left gives 100, kept between 0 and menuWidth.
                    int x = (int) (downScrollX - (ev.getX() - downX));
                    scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With menuWidth 140, a release at 80 opens fully and one at 60 closes; a tap
                // without a swipe always closes.
                smoothScrollTo(swiping && getScrollX() > menuWidth / 2 ? menuWidth : 0);
                swiping = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        if (animator != null) animator.cancel();
        // The open row is recorded before the animation starts, so a touch on another row
        // mid-animation still finds it and closes it.
        openedMenu = x > 0 ? this : (openedMenu == this ? null : openedMenu);
        // Animates from wherever the row is now, so a swipe that interrupts an animation continues
        // without a jump.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
