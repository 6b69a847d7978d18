/*
 * Places one single-line text item per user in rows that wrap when the next item would pass the
 * available width, with fixed gaps between items and between rows. setData rebuilds every child
 * through the Adapter, which can be replaced to change an item's look or text. A click reports the
 * child's index, which matches the list position. onMeasure and onLayout apply the same wrapping
 * rule, so the measured height matches where items are actually placed.
 */
package com.elnerix.gua.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.util.PageRelatedUtil;

import java.util.List;

/**
 * 自动换行布局：视频里@到的用户，每人一个"@昵称"
 */
public class AutoFillLayout3 extends ViewGroup implements View.OnClickListener {
    /**
     * Only read while setData builds items, so setAdapter must come before setData to affect them.
     */
    private Adapter adapter = new Adapter();
    private OnItemClickListener itemClickListener;
    private int horizontalSpace;//同行间距
    private int verticalSpace;//行间距

    public AutoFillLayout3(Context context) {
        this(context, null);
    }

    public AutoFillLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gaps are converted from dp once here; 8 dp becomes 16 px at density 2.
        horizontalSpace = PageRelatedUtil.dp2px(context, 8.0F);
        verticalSpace = PageRelatedUtil.dp2px(context, 4.0F);
    }

    /**
     * 替换为list中的用户；点击监听须在此之前设置
     */
    public void setData(Activity activity, List<UserModel> list) {
        removeAllViews();
        // A null list leaves the layout empty, the same as an empty list.
        if (list == null) return;
        for (UserModel user : list) {
            TextView itemView = adapter.getView(activity);
            adapter.onDataSet(itemView, user);
            if (itemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            addView(itemView);
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The index equals the position in the list given to setData, because items are added
            // in list order and setData is the only place children are added.
            itemClickListener.onItemClick(indexOfChild(v));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit, so every item stays on a single row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, widest = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // lineWidth > 0 keeps an item wider than the whole row from opening an empty row.
            // Example: limit 100, gap 16, items 50 then 40: 50 fits, and 50 + 16 + 40 = 106 > 100,
            // so the second item wraps.
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > maxWidth) {//换行
                height += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // Adds the last row, which the loop never closes itself; with no children the height stays
        // 0.
        height += lineHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Same test as onMeasure: the gap is already in left from the previous step, so left +
            // w against maxRight matches lineWidth + gap + w against the width limit.
            if (left > getPaddingLeft() && left + w > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            // The width is cut to the space left in the row, so a lone item wider than the layout
            // ends at the right padding instead of drawing past it.
            child.layout(left, top, left + Math.min(w, maxRight - left), top + child.getMeasuredHeight());
            left += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /**
     * 条目的样式与内容，可覆写
     */
    public static class Adapter {

        /**
         * Called once per user on every setData, so each item is a new view with white 13sp text.
         */
        public TextView getView(Activity activity) {
            TextView textView = new TextView(activity);
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextSize(13.0F);
            textView.setSingleLine(true);
            return textView;
        }

        public void onDataSet(TextView view, UserModel data) {
            // Shows the nickname with an "@" in front.
            view.setText("@" + data.getUserNickName());
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the clicked child's index in this layout.
         */
        void onItemClick(int position);
    }
}
