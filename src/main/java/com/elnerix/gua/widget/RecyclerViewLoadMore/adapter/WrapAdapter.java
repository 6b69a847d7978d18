/*
 * Wraps the caller's adapter so that its items come first, followed by the footer views from
 * EXRecyclerView's shared list. The last footer is treated as the load-more footer. The position
 * tests are all derived from getItemCount, and getItemViewType uses them to pick footer types that
 * onCreateViewHolder maps back to footer views. Binding, item IDs and attach events for real
 * items, as well as observer registration, are passed on to the inner adapter.
 */
package com.elnerix.gua.widget.RecyclerViewLoadMore.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView 的 adapter , 因为EXRecyclerView需要处理footView，所以对adapter进行了一次包装
 */

public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter innerAdapter;//真正填充列表数据的Adapter
    private ArrayList<View> footViews;
    //只有position为0时会是header类型
    private static final int TYPE_REFRESH_HEADER = -5;
    /**
     * The type values work out to -5, -4, -3 and -2, all negative and distinct from TYPE_NORMAL 0;
     * an inner adapter must not use them for its own types.
     */
    private static final int TYPE_HEADER = TYPE_REFRESH_HEADER + 1;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = TYPE_HEADER + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = TYPE_FOOTER + 1;
    /**
     * Index of the next extra footer handed to a TYPE_FOOTER holder; it only increases, so each
     * such holder takes the next view in list order.
     */
    private int footerCounter = 0;//使用数据和计数,取footerView

    /**
     * Keeps the footer list by reference, so views that EXRecyclerView adds later change
     * getItemCount without any notification from this class.
     */
    public WrapAdapter(ArrayList<View> footViews, RecyclerView.Adapter originalAdapter) {
        this.innerAdapter = originalAdapter;
        this.footViews = footViews;
    }

    public RecyclerView.Adapter getAdapter() {
        return innerAdapter;
    }

    /**
     * 网格布局时让footView占满一整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (innerAdapter != null) {
            //同步通知内部adapter
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // In a grid, footer positions take the full row and all other positions take one span;
            // this is only set up if the grid manager is installed before the adapter is attached.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 会在view添加到window的时候调用
     * */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        //普通item交给innerAdapter处理
        if (innerAdapter != null && !(holder instanceof SimpleViewHolder)) {
            innerAdapter.onViewAttachedToWindow(holder);
        } else {//判断是否要横向撑满
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            //Note:判断是否要横向撑满其实也就是针对瀑布布局
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && isFooter(holder.getLayoutPosition())) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
    /**
     * 这里的处理有点儿抽象.
     * 用 footersCount,判断 最后几个position 是否要显示 footerView
     * */
    public boolean isFooter(int position) {
        //Note: 这里 getItemCount() 就涉及到getItemCount()方法的重写
        return position < getItemCount() && position >= getItemCount() - footViews.size();
    }

    /**
     * 这里规定:返回positon 为0 的是header
     * */
    public boolean isRefreshHeader(int position) {
        // Checked first in getItemViewType, so position 0 always reports TYPE_REFRESH_HEADER.
        return position == 0;
    }

    /**
     * 这是是将原来用来显示footView的位置作为 加载更多的footView
     * */
    public boolean isLoadMoreFooter(int position) {
        // With 10 inner items and 2 footers, the count is 12; isFooter holds for positions 10 and
        // 11, and only 11 is the load-more footer.
        return isFooter(position) && position == getItemCount() - 1;
    }

    public int getFootersCount() {
        return footViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            // The load-more type always gets the last view in the list.
            return new SimpleViewHolder(footViews.get(getLastFootIndex()));
        } else if (viewType == TYPE_FOOTER) {
            int position = footerCounter++;
            return new SimpleViewHolder(footViews.get(position));
        }

        // Every other type, TYPE_REFRESH_HEADER included, is created by the inner adapter.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //只有position小于真实数据个数(innerAdapter.getItemCount())时，才渲染具体的holder
        if ((innerAdapter != null) && position < innerAdapter.getItemCount()) {
            // Footer positions are skipped, because their views are supplied whole and need no
            // binding.
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty inner adapter gives 0, which hides the footers too; otherwise 10 inner items
        // with 1 footer give 11.
        if ((innerAdapter == null) || (innerAdapter.getItemCount() == 0)) {//innerAdapter中为空时,什么都不显示
            return 0;
        } else {
            return getFootersCount() + innerAdapter.getItemCount();
        }
    }

    /**
     * 在加载数据前相应的 item view 都需要有类型值
     * 在加载数据前用来判断需要显示哪种类型的 footview
     * */
    @Override
    public int getItemViewType(int position) {

        if (isRefreshHeader(position)) {//positon==0时即为 Header
            return TYPE_REFRESH_HEADER;
        }
        //最后一个位置是加载更多的footView,其余footView位置为普通footView
        if (isLoadMoreFooter(position)) {
            return TYPE_LOAD_MORE_FOOTER;
        } else if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        if (innerAdapter != null && (position < innerAdapter.getItemCount())) {
            // Inner positions keep the inner adapter's own view types.
            return innerAdapter.getItemViewType(position);
        }

        return TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position) {
        if ((innerAdapter != null) && (position < innerAdapter.getItemCount())) {
            return innerAdapter.getItemId(position);
        }
        // -1 equals RecyclerView.NO_ID and is returned for footer positions.
        return -1;
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }

    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers registered on the wrapper, RecyclerView's own included, are also registered on
        // the inner adapter. The inner adapter's notifications therefore reach them directly as
        // well as through EXRecyclerView's forwarding observer.
        super.registerAdapterDataObserver(observer);
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(observer);
        }
    }

    /**
     * Same rule as EXRecyclerView's load-more index: the last entry, or 0 for an empty list.
     */
    private int getLastFootIndex() {//返回footerView的最后一个
        return (footViews.size() > 0) ? (footViews.size() - 1) : 0;
    }

    /**
     * Plain holder for footer views; its type is how onViewAttachedToWindow tells footers apart
     * from inner items.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);

        }
    }
}
