/*
 * Extends RecyclerView with a load-more footer. When scrolling comes to rest near the end of the
 * list, it calls the registered OnRefreshListener, and the caller reports back through
 * onLoadMoreComplete, onRefreshComplete or noMoreLoading. Footer views live in mFootViews, a list
 * shared with the WrapAdapter that setAdapter wraps around the caller's adapter. addFootView keeps
 * the load-more footer as the last entry of that list. The isLoading and isnomore flags gate new
 * load requests. An observer on the caller's adapter forwards its changes to the wrapper and
 * toggles an optional empty view.
 */
package com.elnerix.gua.widget.RecyclerViewLoadMore;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.widget.RecyclerViewLoadMore.adapter.WrapAdapter;

import java.util.ArrayList;

/**
 * RecyclerView
 * <p>
 * 实现上拉加载更多
 * <p>
 * 通过OnRefreshListener接口，load更多
 */

public class EXRecyclerView extends RecyclerView {

    /**
     * Created in setAdapter and null until then; dataObserver is only registered after it is set,
     * so its range callbacks can use it without a check.
     */
    private WrapAdapter wrapAdapter;
    //把传进来的Adapter保存起来,观察数据变化时会用到
    private Adapter originalAdapter;
    private OnRefreshListener loadMoreListener;
    //是否正在加载更多
    private boolean isLoading = false;
    /**
     * Set by noMoreLoading and checked in onScrollStateChanged; while true, no further load is
     * started. Nothing in this class sets it back to false.
     */
    public boolean isnomore=false;
    private String progressStyle = LoadMoreFooter.SYSPROGRESS;
    private Context context;
    /**
     * Shared by reference with WrapAdapter, which places these views after the inner adapter's
     * items; index size-1 is the load-more footer.
     */
    public ArrayList<View> mFootViews = new ArrayList<>();
    /**
     * -1 means no touch is being tracked; onTouchEvent sets it on the first event and resets it on
     * any action other than down or move.
     */
    private float lastTouchY = -1;
    private boolean loadingMoreEnabled = true;
    /**
     * Item count, footers included, recorded at the last onLoadMoreComplete and compared with the
     * new count on the next call.
     */
    private int previousItemCount = 0;
    private View emptyView;
    /**
     * Only changed through setMode; the constructor leaves loadingMoreEnabled true even though the
     * default mode is PULL_FROM_START.
     */
    private Mode mode = Mode.getDefault();

    public EXRecyclerView(Context context) {
        this(context, null);
    }

    public EXRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The LoadMoreFooter is added first, so it takes index 0 and stays last as later footers are
     * inserted ahead of it; it starts hidden until a load begins. A vertical LinearLayoutManager
     * is the default, and a replacement must be installed before setAdapter so WrapAdapter's grid
     * span setup sees it.
     */
    private void init(Context context) {
        this.context = context;
        //默认加载
        LoadMoreFooter footerView = new LoadMoreFooter(this.context);
        footerView.setProgressStyle(this.progressStyle);
        addFootView(footerView);
        mFootViews.get(getLoadMoreViewPosition()).setVisibility(GONE);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Inserts at the current last index, pushing the load-more footer down by one: with [footer],
     * the new view goes to 0 and footer moves to 1. A view already in the list is ignored.
     */
    public void addFootView(final View view) {
        //如果已经添加则不再二次添加
        if (!mFootViews.contains(view)) {
            mFootViews.add(getLoadMoreViewPosition(), view);
        }
    }

    /**
     * Clears isLoading so the next idle scroll can trigger again. On the first call
     * previousItemCount is 0, so the footer is updated; later calls update it only if the count
     * has not shrunk since the previous call.
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        View loadMoreView = mFootViews.get(getLoadMoreViewPosition());

        if (previousItemCount <= getLayoutManager().getItemCount()) {//比较上一次数据数目与新的数目
            updateFootState(loadMoreView, LoadMoreFooter.STATE_COMPLETE, GONE);
        }

        previousItemCount = getLayoutManager().getItemCount();
    }

    /**
     * A LoadMoreFooter gets the state, and any other footer view only gets the given visibility.
     * For a LoadMoreFooter, STATE_COMPLETE leaves it visible with its spinner.
     */
    private void updateFootState(View loadMoreView, int state, int gone) {
        if (loadMoreView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) loadMoreView).setState(state);
        } else {
            loadMoreView.setVisibility(gone);
        }
    }

    /**
     * type 0 shows the no-more text, and any other value hides a LoadMoreFooter via STATE_NOHINT;
     * any other footer view is hidden in both cases.
     */
    public void noMoreLoading(int type) {
        isLoading = false;
        View footView = mFootViews.get(getLoadMoreViewPosition());
        isnomore=true;
        if (type == 0) {//显示"没有更多"
            updateFootState(footView, LoadMoreFooter.STATE_NOMORE, GONE);
        } else {//不显示提示
            updateFootState(footView, LoadMoreFooter.STATE_NOHINT, GONE);
        }
    }

    public void onRefreshComplete(boolean loadingmore) {
        onRefreshComplete(loadingmore, true);
    }

    /**
     * hasmore false also marks the list as finished through noMoreLoading(0). When load-more is
     * disabled, neither step runs, so isLoading keeps its value.
     */
    public void onRefreshComplete(boolean loadingMore, boolean hasmore) {
        if (loadingMoreEnabled) {
            onLoadMoreComplete();
        }
        if (!hasmore && loadingMoreEnabled) {
            noMoreLoading(0);
        }
    }

    /**
     * Disabling collapses the load-more footer to height 0, and enabling restores a 50dp height.
     * Enabling edits the footer's existing layout params, so they must be non-null; LoadMoreFooter
     * sets its own in initView.
     */
    public void setLoadingMoreEnabled(boolean pullLoadMoreEnabled) {
        loadingMoreEnabled = pullLoadMoreEnabled;
        if (!pullLoadMoreEnabled) {
            if (mFootViews.size() > 0) {
                collapseFootView();
            }
        } else {
            View loadMoreView = mFootViews.get(getLoadMoreViewPosition());
            ViewGroup.LayoutParams params = loadMoreView.getLayoutParams();
            params.height = PageRelatedUtil.dp2px(context, 50F);
            loadMoreView.setLayoutParams(params);
        }
    }

    /**
     * Stores the style and passes it to the current load-more footer only when that footer is a
     * LoadMoreFooter.
     */
    public void setLoadingMoreProgressStyle(String style) {
        progressStyle = style;
        if (mFootViews.size() > 0) {
            if (mFootViews.get(getLoadMoreViewPosition()) instanceof LoadMoreFooter) {
                ((LoadMoreFooter) mFootViews.get(getLoadMoreViewPosition())).setProgressStyle(style);
            }
        }
    }

    /**
     * EmptyView----------------------------------------------------------------
     * 因为footView也会被添加进RV,所以对emptyView的处理部分要重新定义
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        dataObserver.onChanged();
    }
    public View getEmptyView() {
        return emptyView;
    }
    /**
     * 注册在原adapter上的监听:出现增删改时转发给WrapAdapter,并检查数据是否为空,切换emptyView的显示
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        // Runs on full data changes, from setEmptyView and once from setAdapter. The empty test
        // compares the inner count with 1 when load-more is enabled and with 0 otherwise: with
        // load-more on, an inner count of 1 shows emptyView and hides this list. It then refreshes
        // the wrapper so its counts and footers are rebuilt.
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();// Note: 这里得到的是原adapter
            if (adapter != null && emptyView != null) {
                int emptyCount = (loadingMoreEnabled) ? 1 : 0;
                if (adapter.getItemCount() == emptyCount) {
                    emptyView.setVisibility(VISIBLE);
                    EXRecyclerView.this.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    EXRecyclerView.this.setVisibility(VISIBLE);
                }
            }
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        // Positions are forwarded unchanged; they line up because WrapAdapter puts the inner items
        // first, starting at position 0.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    /**
     * Wraps the caller's adapter together with the shared footer list and installs the wrapper. A
     * null adapter is not accepted, because registering the observer on it would throw.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        originalAdapter = adapter;

        wrapAdapter = new WrapAdapter(mFootViews, adapter);

        super.setAdapter(wrapAdapter);//重写原生setAdapter方法,在原有的基础上再做一个包装处理

        //Note:这里向原adapter注册监听,当原adapter出现数据的增删改查时,会调用上面定义好的监听方法
        originalAdapter.registerAdapterDataObserver(dataObserver);
        //这里主动调用一次检查, 是否正常填充数据
        dataObserver.onChanged();
    }

    /**
     * Returns the caller's adapter rather than the wrapper, so callers see real item counts; the
     * cast relies on setAdapter installing a WrapAdapter.
     */
    @Override
    public Adapter getAdapter() {
        WrapAdapter wrapAdapter = (WrapAdapter) super.getAdapter();
        return wrapAdapter == null ? null : wrapAdapter.getAdapter();
    }

    /**
     * Load-more trigger: it runs only when scrolling comes to rest, a listener is set, no load is
     * running and load-more is enabled.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE
                && loadMoreListener != null
                && !isLoading
                && loadingMoreEnabled) {

            LayoutManager layoutManager = getLayoutManager(); //不同LayoutManager的处理方式不同

            // Note:findLastVisibleItemPosition 顾明思议，是获取最后一个可见view的position 的
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Staggered grids report one last-visible position per span, and the largest of
                // them is used.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
            } else {//线性LayoutManager
                // Any layout manager other than the grid and staggered kinds must be a
                // LinearLayoutManager, or this cast throws.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            //最后可见的position接近末尾(距末尾6个以内)时，启动加载更多
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 6
                    && !isnomore) {
                // Example: with 20 items counted, footer included, a load starts once position 14
                // or later is visible. isLoading is set before the listener runs, so later idle
                // events start nothing until onLoadMoreComplete, onRefreshComplete or
                // noMoreLoading clears it.
                View footView = mFootViews.get(getLoadMoreViewPosition());
                isLoading = true;

                updateFootState(footView, LoadMoreFooter.STATE_LOADING, VISIBLE);
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Records the raw Y of the latest down or move event; the scroll handling itself is left
     * entirely to RecyclerView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //记录触摸的纵向位置
        if (lastTouchY == -1) {
            lastTouchY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = e.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaY = e.getRawY() - lastTouchY;
                lastTouchY = e.getRawY();
                break;
            }
            default:
                lastTouchY = -1; // reset
                break;
        }

        return super.onTouchEvent(e);
    }

    /**
     * Returns the largest value; the array needs at least one element, which holds for any span
     * count of one or more.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Returns the smallest value, with the same non-empty requirement as findMax.
     */
    private int findMin(int[] into) {
        int min = into[0];

        for (int value : into) {
            if (value < min) {
                min = value;
            }
        }

        return min;
    }


    /**
     * Each mode carries a fixed int from 0 to 4, read back through getIntValue.
     */
    public enum Mode {
        DISABLED(0),
        PULL_FROM_START(1),
        /**
         * 开启上拉加载更多
         */
        PULL_FROM_END(2),
        /**
         * 开启上拉加载更多
         */
        BOTH(3),
        MANUAL_REFRESH_ONLY(4);

        private int mIntValue;
        static Mode getDefault() {
            return PULL_FROM_START;
        }

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        /**
         * @return The int value that the mode represents
         */
        int getIntValue() {
            return mIntValue;
        }

    }

    /**
     * Only PULL_FROM_END and BOTH enable load-more; every other mode disables it and collapses the
     * footer.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        setLoadingMoreEnabled(this.mode == Mode.PULL_FROM_END || this.mode == Mode.BOTH);
    }

    //上拉监听
    public interface OnRefreshListener {
        void onLoadMore();
    }

    public void setOnRefreshListener(OnRefreshListener LoadMoreListener) {
        this.loadMoreListener = LoadMoreListener;
    }

    /**
     * 获取“正在加载更多” view所在的下标
     *
     * @return 底部加载更多view的index
     */
    private int getLoadMoreViewPosition() {
        // Falls back to 0 for an empty list so addFootView can insert the first footer; get with
        // this index on an empty list still throws.
        return (mFootViews.size() > 0) ? mFootViews.size() - 1 : 0;
    }

    /**
     * 隐藏加载更多的footView,并把高度收起为0
     */
    private void collapseFootView() {
        // The footer is set to both GONE and height 0 so its row takes no space.
        // setLoadingMoreEnabled(true) restores the height but not the visibility, which the next
        // setState call sets.
        View footView = mFootViews.get(getLoadMoreViewPosition());
        footView.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = footView.getLayoutParams();
        params.height = 0;
        footView.setLayoutParams(params);
    }
}
