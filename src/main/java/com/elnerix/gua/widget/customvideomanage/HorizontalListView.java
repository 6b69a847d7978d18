/*
 * HorizontalScrollView that shows every adapter item at once in a horizontal LinearLayout and
 * reports scroll position. Any data change rebuilds all item views, because there is no recycling.
 * Item widths come from each view's own layout params, and heights always fill the row.
 */
package com.elnerix.gua.widget.customvideomanage;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向排列adapter全部条目的列表，滚动时回调滚动距离
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout container;
    private ListAdapter adapter;
    private OnScrollCallBack scrollCallBack;
    /**
     * Both change and invalidation rebuild from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this list.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fillItems();
    }

    private void fillItems() {
        container.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means every item is inflated or created anew on each rebuild.
            View item = adapter.getView(i, null, container);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            // Keeps only the item's width. Without params the width wraps its content.
            container.addView(item, new LinearLayout.LayoutParams(lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnScrollCallBack(OnScrollCallBack callBack) {
        scrollCallBack = callBack;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallBack != null) {
            // l is the absolute horizontal offset in pixels, and dx is the change since the last
            // callback, negative when scrolling back.
            scrollCallBack.onScrollDistance((long) l, l - oldl);
        }
    }

    public interface OnScrollCallBack {
        void onScrollDistance(Long distance, int dx);
    }
}
