/*
 * Lets the user drag the content down to refresh or up to load more. A touch move past the slop,
 * in a direction the content cannot scroll, is intercepted and turned into an offset of half the
 * finger distance. applyOffset moves the content, header and footer by that offset and feeds their
 * arcs a fraction. On release, an offset of at least headHeight holds the view open at that height
 * and fires the listener, until finishRefreshing or finishLoadmore animates it back to 0. The
 * header exists only after setHeaderView; the footer is created once the layout is inflated.
 */
package com.elnerix.gua.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载更多的容器，内容为布局里的第一个子View
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View childView;
    private RefreshView headerView;
    private RefreshView bottomView;
    private float maxHeadHeight;//下拉的最大高度(px)
    private float headHeight;//松手触发刷新的高度(px)
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean overScrollBottomShow = true;//上拉时内容是否跟随移动
    private boolean refreshing, loadingMore;
    private RefreshListenerAdapter refreshListener;
    /**
     * Minimum finger travel in px before a drag is taken over.
     */
    private final int touchSlop;
    private float downY;
    private float offset;
    /**
     * 0 while no drag is under way.
     */
    private int dragging;//1下拉 -1上拉
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 3 this makes the maximum 360px and the threshold 270px.
        setMaxHeadHeight(120f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child, and the footer is added after it.
        childView = getChildAt(0);
        bottomView = new RefreshView(getContext());
        // The footer's height is the threshold; applyOffset then parks it just below the bottom
        // edge.
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    public void setHeaderView(RefreshView header) {
        if (headerView != null) removeView(headerView);
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) maxHeadHeight, Gravity.TOP));
        // Reapplying the current offset places the new header above the top edge.
        applyOffset(offset);
    }

    /**
     * 单位dp；松手后超过其3/4即刷新
     */
    public void setMaxHeadHeight(float maxHeightDp) {
        maxHeadHeight = maxHeightDp * getResources().getDisplayMetrics().density;
        // Because of the damping, reaching the threshold takes finger travel of twice headHeight:
        // 270px needs 540px.
        headHeight = maxHeadHeight * 3 / 4;
        if (headerView != null) headerView.getLayoutParams().height = (int) maxHeadHeight;
        if (bottomView != null) bottomView.getLayoutParams().height = (int) headHeight;
        requestLayout();
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        refreshListener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) headerView.reset();
        animateTo(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) bottomView.reset();
        animateTo(0);
    }

    private boolean startDrag(float dy) {
        // No new drag can start while a refresh or load is shown.
        if (childView == null || refreshing || loadingMore) return false;
        // A pull down needs a header and content already at its top; a pull up needs content
        // already at its bottom.
        if (dy > touchSlop && enableRefresh && headerView != null && !childView.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && enableLoadmore && !childView.canScrollVertically(1)) {
            dragging = -1;
        } else {
            return false;
        }
        // Stops a running return animation so it does not fight the finger.
        if (animator != null) animator.cancel();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && startDrag(ev.getY() - downY)) {
                    return true;
                }
                break;
        }
        // Once a drag has started, the remaining events of the gesture are intercepted too.
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Before a drag starts, or while refreshing or loading, moves are consumed without
                // moving anything.
                if (dragging == 0 && !startDrag(dy)) return true;
                // 阻尼：手指移动一半的距离
                float moved = dy / 2;
                // The offset keeps the drag's sign and is capped at maxHeadHeight; a 300px pull
                // down gives 150.
                applyOffset(dragging > 0 ? Math.max(0, Math.min(moved, maxHeadHeight))
                        : Math.min(0, Math.max(moved, -maxHeadHeight)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (dragging > 0 && offset >= headHeight) {
            refreshing = true;
            headerView.startAnim();
            animateTo(headHeight);
            if (refreshListener != null) refreshListener.onRefresh(this);
        } else if (dragging < 0 && -offset >= headHeight) {
            loadingMore = true;
            bottomView.startAnim();
            animateTo(-headHeight);
            if (refreshListener != null) refreshListener.onLoadMore(this);
        } else if (!refreshing && !loadingMore) {
            animateTo(0);
        }
        dragging = 0;
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        // Animates from the current offset to the target over 250 ms.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        float down = Math.max(0, value), up = Math.min(0, value);
        // Upward offsets move the content only when overScrollBottomShow is set; downward offsets
        // always do.
        if (childView != null) childView.setTranslationY(down + (overScrollBottomShow ? up : 0));
        if (headerView != null) {
            // At rest the header sits maxHeadHeight above the top. Offset 135 with a maximum of
            // 360 places it at -225.
            headerView.setTranslationY(down - maxHeadHeight);
            // While refreshing, the arc is left full and spinning.
            if (!refreshing) headerView.onPullingDown(down / headHeight);
        }
        if (bottomView != null) {
            // At rest the footer sits headHeight below its place; offset -270 with threshold 270
            // brings it fully into view.
            bottomView.setTranslationY(headHeight + up);
            if (!loadingMore) bottomView.onPullingDown(-up / headHeight);
        }
    }
}
