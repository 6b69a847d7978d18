/*
 * A ViewGroup that flows TextView chips left to right, wrapping to a new line when a chip no
 * longer fits, and lets the user select up to three of them. setData stores the Activity and list,
 * then rebuilds the children through the inner Adapter. For children to appear and respond to
 * clicks, setAdapter and setOnItemClickListener must be called before setData. onMeasure colours
 * each chip from its model's selected flag and measures it; arrangeItems then stores a rectangle
 * per child in childLayoutMsgs, which onLayout applies. Clicks toggle the model's flag and
 * selectedItems, then report the index to the listener.
 */
package com.elnerix.gua.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.model.ClassifyModel;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 自动换行布局
 */
public class AutoFillLayout2 extends ViewGroup implements View.OnClickListener{
    private static final String TAG = "AutoFillLayout";
    /**
     * Set by setData on this layout; its Adapter and onClick read them.
     */
    private List<ClassifyModel> classifyList;
    private Activity activity;
    private Adapter adapter;
    private int linePadding;//行间距
    private int maxLineWidth;//每行中最大那个的宽度
    private int contentHeight;//内容高度
    private LinkedList<ClassifyModel> selectedItems=new LinkedList<>();//被选择的item(最多3个)
    private OnItemClickListener itemClickListener;
    /**
     * Filled during onMeasure in child order, so an index here matches the same index in
     * classifyList.
     */
    private List<TextView> childViews=new ArrayList<>();
    /**
     * Child rectangles in this layout's coordinates, written by arrangeItems and read by onLayout.
     */
    private Map<View, ChildLayoutMsg> childLayoutMsgs = new HashMap<>();

    public AutoFillLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public AutoFillLayout2(Context context) {
        this(context, null);
    }

    public AutoFillLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AutoFillLayout);
        // Reads the styleable's first attribute as a dp integer (default 0) and converts it to
        // pixels for the line spacing.
        linePadding= PageRelatedUtil.dp2px(getContext(),typedArray.getInt(0,0));
        typedArray.recycle();
    }

    /**
     * Replaces the views with one per list item. Click listeners attach only if a listener was set
     * before this runs.
     */
    private void addItemViews() {
        // Clears old children and both caches so indices restart at 0 for the new list.
        removeAllViews();
        childViews.clear();
        childLayoutMsgs.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView itemView=adapter.getView();
                add(itemView,adapter.getItem(i));
            }
            if (itemClickListener != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * The right margin (15dp), bottom margin (12dp) and 11sp text size are always forced here,
     * overriding the inflated item's values.
     */
    private void add(View child, ClassifyModel model) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = (MarginLayoutParams) generateDefaultLayoutParams();
        }
        layoutParams.rightMargin = PageRelatedUtil.dp2px(getContext(),15.0F);
        layoutParams.bottomMargin = PageRelatedUtil.dp2px(getContext(),12.0F);
        ((TextView)child).setTextSize(11.0F);
        adapter.onDataSet(((TextView) child), model);
        addView(child, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives this layout a measured size first, so the getMeasuredWidth calls below have a
        // value to compare against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxLineWidth = getPaddingLeft() + getPaddingRight();
        contentHeight = getPaddingTop() + getPaddingBottom();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final TextView child = (TextView) getChildAt(i);
            // Assumes the i-th child belongs to the i-th list item, as built by addItemViews.
            boolean selected = classifyList.get(i).isSelected();
            child.setTextColor(ContextCompat.getColor(activity,selected ? R.color.color_ffffff : R.color.color_333333));
            child.setBackgroundResource(selected ? R.drawable.color_6e51cc_26px_solid_shape : R.drawable.color_f0f0f0_26px_solid_shape);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // A chip wider than a whole line is narrowed and remeasured. With a width of 400,
            // padding 20+20, margins 0+30 and a chip of 400: 20+0+400+30+20=470>400, so the chip
            // width becomes 400-0-30-20-20=330.
            if (getPaddingLeft() + layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin + getPaddingRight() > getMeasuredWidth()) {
                layoutParams.width = getMeasuredWidth() - layoutParams.leftMargin - layoutParams.rightMargin - getPaddingLeft() - getPaddingRight();
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            if (!childViews.contains(child)) {
                childViews.add(child);
            }


        }
        // Runs after maxLineWidth and contentHeight are reset to the padding above, since
        // arrangeItems adds to both.
        arrangeItems(); //整理一下各个view的位置，计算contentHeight及maxLineWidth

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // When both sides are EXACTLY, neither inner branch runs and the size from the first
        // super.onMeasure stands.
        if (widthSpecMode == MeasureSpec.EXACTLY || heightSpecMode == MeasureSpec.EXACTLY) {//宽或高有一个是EXACTLY时，另一边使用计算出的内容尺寸
            if (widthSpecMode != MeasureSpec.EXACTLY) {
                setMeasuredDimension(maxLineWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            } else if (heightSpecMode != MeasureSpec.EXACTLY) {
                setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), contentHeight);
            }
        } else {
            // When neither side is EXACTLY, the default ViewGroup sizing is used and the content
            // size is ignored.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void arrangeItems() {
        // The full linePadding is used here: each child's top is offset by it, and each line's
        // height includes it twice.
        int halfLine = linePadding;//上下各一半的行间距
        //记录每个TextView的位置
        int lastLeft = 0;
        boolean enter = true;//自动换行
        int currentLineWidth = 0;//当前行宽
        int lineOffset = 0;//当前行偏移(总高度)
        int lastHeight = 0;//之前行的高度
        int spareWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();//一行中剩余的宽度

        for (int i = 0; i < childViews.size(); i++) {
            View child = childViews.get(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
            // A chip that doesn't fit the remaining width starts a new line below the tallest chip
            // of the previous one. With 300px available and three 120px chips, the second leaves
            // 60px, so the third wraps.
            if (childWidth > spareWidth) {
                lineOffset += lastHeight;
                lastHeight = 0;
                enter = true;
                spareWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            }
            int childLeft, childRight, childTop, childBottom;

            if (enter) {
                childLeft = getPaddingLeft() + layoutParams.leftMargin;
                enter = false;
                // Compares the width of the line just finished, with the padding, before starting
                // a new one.
                maxLineWidth = Math.max(maxLineWidth, getPaddingLeft() + currentLineWidth + getPaddingRight());
                currentLineWidth = childWidth;
            } else {
                // A chip after the first on a line starts after the previous chip's right edge and
                // right margin, plus its own left margin.
                View lastChild = childViews.get(i - 1);
                layoutParams = (MarginLayoutParams) lastChild.getLayoutParams();
                childLeft = lastLeft + lastChild.getMeasuredWidth() + layoutParams.rightMargin + ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
                currentLineWidth += childWidth;
            }
            childTop = getPaddingTop() + lineOffset + halfLine;
            childTop += ((MarginLayoutParams) child.getLayoutParams()).topMargin;
            childRight = childLeft + child.getMeasuredWidth();
            childBottom = childTop + child.getMeasuredHeight();
            lastLeft = childLeft;
            //当前行的高度取该行中最高的那个
            int prevHeight = lastHeight;
            // A line's height is its tallest chip, counting top and bottom margins plus twice
            // linePadding.
            lastHeight = halfLine * 2 + ((MarginLayoutParams) child.getLayoutParams()).topMargin + child.getMeasuredHeight() + ((MarginLayoutParams) child.getLayoutParams()).bottomMargin;
            if (lastHeight <= prevHeight) {
                lastHeight = prevHeight;
            }
            spareWidth = spareWidth - childWidth;

            if (childLayoutMsgs.containsKey(child)) {
                childLayoutMsgs.remove(child);
            }
            childLayoutMsgs.put(child, new ChildLayoutMsg(childLeft, childTop, childRight, childBottom));
        }
        // Covers the last line, whose width no later wrap would record.
        maxLineWidth = Math.max(maxLineWidth, getPaddingLeft() + currentLineWidth + getPaddingRight());
        // Adds the total height of all lines to the vertical padding set in onMeasure.
        contentHeight = contentHeight + lineOffset + lastHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the last measure pass; a child without an entry there is not laid
        // out.
        Iterator<View> iterator = childLayoutMsgs.keySet().iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            ChildLayoutMsg childLayoutMsg = childLayoutMsgs.get(view);
            view.layout(childLayoutMsg.left, childLayoutMsg.top, childLayoutMsg.right, childLayoutMsg.bottom);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Wraps the default as MarginLayoutParams so the casts in add and onMeasure succeed.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Maps the clicked view back to its list item, which relies on a measure pass having
            // filled childViews.
            int index= childViews.indexOf(v);
            if(!classifyList.get(index).isSelected()){//未被选中
                // A fourth selection is refused with a toast; the item stays unselected, but the
                // listener below is still called.
                if(selectedItems.size()<3){//最多选3个
                    classifyList.get(index).setSelected(true);
                    childViews.get(index).setTextColor(ContextCompat.getColor(activity,R.color.color_ffffff));
                    childViews.get(index).setBackgroundResource(R.drawable.color_6e51cc_26px_solid_shape);
                    selectedItems.add(classifyList.get(index));
                }else{
                    ToastUtils.show(activity,"最多选择三个类别哦");
                }
            }else{
                classifyList.get(index).setSelected(false);
                childViews.get(index).setTextColor(ContextCompat.getColor(activity,R.color.color_333333));
                childViews.get(index).setBackgroundResource(R.drawable.color_f0f0f0_26px_solid_shape);
                selectedItems.remove(classifyList.get(index));
            }
            // The listener receives the index whether or not the selection changed.
            itemClickListener.onItemClick(childViews.indexOf(v));
        }
    }

    /**
     * Returns the same list this layout keeps updating as items are clicked.
     */
    public LinkedList<ClassifyModel> getSelectDatas(){
        return selectedItems;
    }

    /**
     * The Activity must be set before addItemViews, because Adapter.getView inflates with it.
     */
    public void setData(Activity activity,List<ClassifyModel> list){
        this.activity=activity;
        this.classifyList=list;
        addItemViews();
    }

    /**
     * Converts dp to pixels; takes effect at the next measure, because no layout is requested
     * here.
     */
    public void setLinePadding(int padding) {
        linePadding = PageRelatedUtil.dp2px(getContext(),padding);
    }

    public void setAdapter(Adapter adapter){
        this.adapter=adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener=listener;
    }

    /**
     * A child's left, top, right and bottom edges, relative to this layout.
     */
    static final class ChildLayoutMsg {
        int left, top, right, bottom;

        ChildLayoutMsg(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Reads the list and activity that setData gave its layout. getCount is 0 while the list is
     * null.
     */
    public class Adapter{
        public int getCount() {

            return classifyList==null?0:classifyList.size();
        }

        public ClassifyModel getItem(int position) {

            return classifyList.get(position);
        }

        public void onDataSet(TextView view, ClassifyModel data) {
            view.setText(data.getName());
        }

        /**
         * Inflates with no parent, so the item has no layout params and add() supplies default
         * margin ones.
         */
        public TextView getView(){
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_race_classify_item, null);
            TextView textView= (TextView) ViewUtils.find(itemView,R.id.item_layout);
            return textView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
