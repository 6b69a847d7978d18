/*
 * Builds the footer row shown under the list: a spinner container and a tip text, centred in a
 * LinearLayout. setState switches between the loading, done, no-more and hidden looks.
 * EXRecyclerView creates one of these and drives it through setState and setProgressStyle.
 */
package com.elnerix.gua.widget.RecyclerViewLoadMore;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.util.PageRelatedUtil;

public class LoadMoreFooter extends LinearLayout {

    private TextView tipView;
    private SimpleViewSwithcer progressView;
    private Context context;
    /**
     * Style name that EXRecyclerView uses as its default progress style.
     */
    public final static String SYSPROGRESS = "sysprogress";
    /**
     * State codes accepted by setState; any other value only changes the text colour.
     */
    public final static int STATE_LOADING = 0;
    public final static int STATE_COMPLETE = 1;
    public final static int STATE_NOMORE = 2;
    public final static int STATE_NOHINT = 3;
    /**
     * Construct this, use default view attributes and param
     *
     * @param context the <code>Context</code> we're running in, usually the Activity
     */
    public LoadMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Used when inflating the view from an XML layout.
     *
     * @param context the <code>Context</code> we're running in, usually the Activity
     * @param attrs   attribute set
     */
    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    /**
     * init view
     */
    public void initView(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);

        //宽度撑满,高度自适应
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // progressView must exist before setProgressStyle below, which puts the inflated spinner
        // into it.
        progressView = new SimpleViewSwithcer(context);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_f5f5f5));
        setProgressStyle(SYSPROGRESS);
        addView(progressView);

        tipView = new TextView(context);
        tipView.setText("");
        tipView.setGravity(Gravity.CENTER_VERTICAL);     //文字垂直居中
        // The tip's fixed 50dp height sets the row height, matching the 50dp that EXRecyclerView
        // restores when load-more is re-enabled.
        int footHeight = PageRelatedUtil.dp2px(this.context, 50F);
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, footHeight);
        tipView.setLayoutParams(params);
        addView(tipView);
    }

    public void setProgressStyle(String style) {
        // Inflates a fresh progress layout on each call and hands it to progressView, replacing
        // what it showed before.
        View loadingView = View.inflate(context, R.layout.pull_to_refresh_progressbar, null);
        progressView.setView(loadingView);
    }

    /**
     * 设置当前的footView状态
     *
     * @param state Constant  取值如下 ：
     *              STATE_LOADING = 0; 正在加载中
     *              STATE_COMPLETE = 1;   加载完成
     *              STATE_NOMORE = 2;   显示的没有更多了
     *              STATE_NOHINT = 3;   完全不显示
     */
    public void setState(int state) {
        //设置提示文字颜色
        tipView.setTextColor(ContextCompat.getColor(context, R.color.color_b3b3b3));
        // LOADING and COMPLETE look the same: the spinner is shown, the text is cleared and the
        // footer is visible. NOMORE hides the spinner and shows the text. NOHINT hides the whole
        // footer while its row stays in the adapter.
        switch (state) {
            case STATE_LOADING://数据加载中的状态
                progressView.setVisibility(VISIBLE);
                tipView.setText("");
                setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE://加载完成
                progressView.setVisibility(VISIBLE);
                tipView.setText("");
                setVisibility(View.VISIBLE);
                break;
            case STATE_NOMORE://数据加载完毕，到底了
                tipView.setText("没有更多啦~");
                progressView.setVisibility(GONE);
                setVisibility(View.VISIBLE);
                break;
            case STATE_NOHINT://不显示footView
                tipView.setText("");
                progressView.setVisibility(GONE);
                setVisibility(View.GONE);
                break;
        }
    }
}
