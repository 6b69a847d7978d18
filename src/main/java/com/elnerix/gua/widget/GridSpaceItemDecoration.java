/*
 * Sets item offsets in a grid so that every column ends up the same width. includeEdge chooses
 * between gaps on the outer edges too or between items only.
 */
package com.elnerix.gua.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目的等间距，includeEdge为true时四周边缘也留间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position, such as for an item being removed, leaves all offsets at zero.
        if (position < 0) return;
        int column = position % spanCount;
        // Each column gets the same total width back, so cells stay equal.
        if (includeEdge) {
            // Example with 3 columns and spacing 30: column 0 gets left 30 and right 10, column 1
            // gets 20 and 20, column 2 gets 10 and 30. Every column loses 40, and neighbours add
            // up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top gap; every row gets a bottom gap, so the last row also
            // has one at the edge.
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // Same case without edges: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2
            // gets 20 and 0. Each column loses 20, and inner gaps total 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) outRect.top = spacing;
        }
    }
}
