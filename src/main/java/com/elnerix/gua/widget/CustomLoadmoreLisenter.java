/*
 * Calls onLoadMore once when a vertical RecyclerView comes to rest after scrolling toward its end
 * and cannot scroll any further down.
 */
package com.elnerix.gua.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 竖向列表向上滑到底部停下时加载更多
 */
public abstract class CustomLoadmoreLisenter extends RecyclerView.OnScrollListener {
    private boolean towardsEnd;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only the direction of the latest scroll step counts.
        towardsEnd = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && towardsEnd && !recyclerView.canScrollVertically(1)) {
            // Cleared so that settling again without a new forward scroll does not load twice.
            towardsEnd = false;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
