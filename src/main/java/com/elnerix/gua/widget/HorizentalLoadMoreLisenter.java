/*
 * Calls onLoadMore once when a horizontal RecyclerView settles after scrolling toward its end and
 * cannot scroll further in the positive direction.
 */
package com.elnerix.gua.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 横向列表向左滑到最右端停下时加载更多
 */
public abstract class HorizentalLoadMoreLisenter extends RecyclerView.OnScrollListener {
    private boolean towardsEnd;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only the latest step's direction counts.
        towardsEnd = dx > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && towardsEnd && !recyclerView.canScrollHorizontally(1)) {
            // Cleared so that another settle without a new forward scroll does not load again.
            towardsEnd = false;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
