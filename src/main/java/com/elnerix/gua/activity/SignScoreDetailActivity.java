/*
 * Shows a paged list with pull-to-refresh and load-more, driven by a presenter that reports back
 * through the Inter_SignScoreDetail callbacks. onCreate binds the views, then initViews builds the
 * refresh header, a hidden footer and the presenter, and then initData attaches listeners and
 * makes the first request. That order matters because initData calls the presenter without a null
 * check. The shared pageNum field decides whether a result ends a refresh (page 1) or a load-more
 * (any later page). With no network connection no request is made, and a no-network hint is shown
 * instead.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.MoneyAmountAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.presenter.Presenter_SignScoreDetail;
import com.elnerix.gua.presenter.mvpinterface.Inter_SignScoreDetail;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 签到积分详情
 */

public class SignScoreDetailActivity extends BaseActivity implements Inter_SignScoreDetail {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.score_detail_lv)
    ListView scoreDetailLv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    private View noMoreDataView;
    private Presenter_SignScoreDetail presenter;
    /**
     * Page counter shared by the refresh listener and the callbacks: it is reset to 1 on refresh
     * and incremented before each load-more request.
     */
    private int pageNum = 1;
    private MoneyAmountAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_score_detail);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));

        initViews();
        initData();
    }

    private void initViews() {
        titleText.setText("明细");

        RefreshView refreshView = new RefreshView(this);
        refreshTl.setHeaderView(refreshView);
        refreshTl.setMaxHeadHeight(80f);
        refreshTl.setOverScrollBottomShow(false);

        // The footer is inflated once and later only its visibility is toggled, while the wrapping
        // FrameLayout stays attached as the list's footer.
        noMoreDataView = View.inflate(this, R.layout.layout_no_more_data_hint, null);
        //FrameLayout添加到listView尾部
        FrameLayout footerFrameLayout = new FrameLayout(this);
        footerFrameLayout.addView(noMoreDataView);
        scoreDetailLv.addFooterView(footerFrameLayout);

        noMoreDataView.setVisibility(View.GONE);

        adapter = new MoneyAmountAdapter(this);
        scoreDetailLv.setAdapter(adapter);

        // initViews runs only from onCreate, so the presenter is created once here, and initData
        // relies on it already existing.
        if (presenter == null) {
            presenter = new Presenter_SignScoreDetail(this, this);
        }
    }

    private void initData() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to the first page makes showListDatas end the refresh animation rather
                // than the load-more animation.
                pageNum = 1;
                if (presenter != null)
                    presenter.getDetailList(pageNum, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The increment happens before the call, so after page 1 this requests page 2, and
                // pageNum is still 2 when the result arrives, which makes showListDatas call
                // finishLoadmore.
                if (presenter != null)
                    presenter.getDetailList(++pageNum, false);
            }
        });

        if (NetWorkUtils.isNetConnected(this)) {
            // The first load passes true, while the refresh and load-more requests pass false.
            presenter.getDetailList(pageNum, true);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws the icon with the bounds it already has, so the bounds
            // are set to the icon's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void showProgressBar() {
        // The binding's unbind sets this field to null, so the check skips the call once bindings
        // are cleared.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showListDatas(List<VideoModel> videos, boolean isNoMoreData) {
        // Results that arrive after the view is destroyed are dropped so that no view is touched.
        if (mIsViewDestroyed)
            return;
        noDataHintTv.setVisibility(View.GONE);

        // Page 1 means the result belongs to the initial load or a refresh; any higher page came
        // from load-more.
        if (pageNum == 1) {
            refreshTl.finishRefreshing();
        } else {
            refreshTl.finishLoadmore();
        }
        if (videos != null && videos.size() > 0) {
            if (pageNum == 1) {
            }
        }

        // When the flag is true, the footer stays hidden and load-more is enabled; when it is
        // false, the footer shows and load-more is turned off.
        if (isNoMoreData) {
            noMoreDataView.setVisibility(View.GONE);
            refreshTl.setEnableLoadmore(true);
        } else {
            //没有更多数据了
            noMoreDataView.setVisibility(View.VISIBLE);
            refreshTl.setEnableLoadmore(false);
        }
    }

    @Override
    public void noData() {
        if (mIsViewDestroyed)
            return;
        // Only the refresh animation is ended, and load-more is disabled so the empty state cannot
        // be paged further.
        refreshTl.finishRefreshing();
        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        refreshTl.setEnableLoadmore(false);

        Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, drawable, null, null);
    }
}
