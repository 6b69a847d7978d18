/*
 * Calls the given Listener with the RecyclerView once a vertical list settles after a forward
 * scroll and cannot scroll further down. It uses the same direction flag as the other load-more
 * listeners.
 */
package com.elnerix.gua.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 竖向列表滑到最后一条时回调加载更多
 */
public class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {
    private Listener listener;
    private boolean towardsEnd;

    public LoadMoreOnScrollListener(Listener listener, Context context) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        towardsEnd = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && towardsEnd && !recyclerView.canScrollVertically(1)) {
            towardsEnd = false;
            // The listener is called without a null check, so the constructor must receive a
            // non-null one.
            listener.onLoadMore(recyclerView);
        }
    }

    public interface Listener {
        void onLoadMore(RecyclerView recyclerView);
    }
}
