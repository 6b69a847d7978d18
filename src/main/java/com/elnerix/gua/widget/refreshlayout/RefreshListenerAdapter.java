/*
 * Callbacks fired once per triggering pull by TwinklingRefreshLayout; both do nothing unless
 * overridden.
 */
package com.elnerix.gua.widget.refreshlayout;

/**
 * 下拉刷新、上拉加载的回调，按需覆写
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
