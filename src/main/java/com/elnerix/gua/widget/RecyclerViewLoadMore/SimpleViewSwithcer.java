/*
 * Holds at most one child: setView swaps it, measuring sizes the container to that child within
 * the parent's limits, and layout pins it to the top-left corner.
 */
package com.elnerix.gua.widget.RecyclerViewLoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只显示一个子View的容器，setView替换当前显示的View
 */
public class SimpleViewSwithcer extends ViewGroup {

    public SimpleViewSwithcer(Context context) {
        this(context, null);
    }

    public SimpleViewSwithcer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        // Removing first keeps a single child, which measure and layout rely on since they read
        // only child 0.
        removeAllViews();
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            // With no child the container takes no space.
            setMeasuredDimension(0, 0);
            return;
        }
        View child = getChildAt(0);
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        // resolveSize makes an EXACTLY size from the parent win over the child's size and caps an
        // AT_MOST size at the limit.
        setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The child keeps its own measured size and is not stretched to fill a larger
            // container.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
