/*
 * Gives grid and staggered-grid items equal gaps between columns and a gap below each item, with
 * no space on the left and right outer edges. No top offset is ever set.
 */
package com.elnerix.gua.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格(含瀑布流)条目间的间距，外边缘不留
 */
public class GridSpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpaceItemDecoration2(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        // A staggered grid places items by span index, not by position.
        int column = view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                ? ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex()
                : position % spanCount;
        // With 2 columns and spacing 20: column 0 gets left 0 and right 10, column 1 gets left 10
        // and right 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Every item gets this, the last row included.
        outRect.bottom = spacing;
    }
}
