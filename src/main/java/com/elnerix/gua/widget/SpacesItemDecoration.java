/*
 * Gives every RecyclerView item space pixels on the left and right and none above or below, so
 * neighboring items end up 2 × space apart.
 */
package com.elnerix.gua.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置recyclerview条目左右的间距
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;

        outRect.bottom=0;
        outRect.top=0;
    }

}
