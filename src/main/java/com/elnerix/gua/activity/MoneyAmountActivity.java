/*
 * Shows a paged list of reward records with pull-to-refresh and load-more, using one adapter and
 * one presenter. initView builds the refresh header, the footer hint, the adapter and the
 * presenter. initListener wires the back button and paging, then sends the first request if a
 * network is present. The presenter answers through showDataList, noData and the progress bar
 * methods, and the shared page field decides which spinner is stopped and which fillData flag is
 * passed.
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
import com.elnerix.gua.model.MoneyAmountModel;
import com.elnerix.gua.presenter.Presenter_MoneyAmount;
import com.elnerix.gua.presenter.mvpinterface.Inter_MoneyAmount;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class MoneyAmountActivity extends BaseActivity implements Inter_MoneyAmount {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.amount_lv)
    ListView amountLv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * The 1-based page of the latest request. Refresh resets it to 1 and load-more increments it
     * before requesting.
     */
    private int page = 1;
    private View noMoreDataView;

    private MoneyAmountAdapter adapter;
    private Presenter_MoneyAmount presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_amount);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(MoneyAmountActivity.this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));
        initView();
        initListener();
    }

    private void initView() {
        titleText.setText("奖励明细");
        RefreshView headerView = new RefreshView(MoneyAmountActivity.this);
        refreshTl.setHeaderView(headerView);
        refreshTl.setMaxHeadHeight(80f);
        refreshTl.setOverScrollBottomShow(false);

        noMoreDataView = View.inflate(MoneyAmountActivity.this, R.layout.layout_no_more_data_hint,null);
        FrameLayout frameLayout = new FrameLayout(MoneyAmountActivity.this);
        frameLayout.addView(noMoreDataView);
        // The footer is added before setAdapter, which older Android versions require. After that,
        // only the inner hint's visibility changes.
        amountLv.addFooterView(frameLayout);
        noMoreDataView.setVisibility(View.GONE);

        adapter = new MoneyAmountAdapter(MoneyAmountActivity.this);
        amountLv.setAdapter(adapter);

        // The presenter is created after the adapter, so any callback it makes finds the adapter
        // ready.
        if (presenter == null){
            presenter = new Presenter_MoneyAmount(this,MoneyAmountActivity.this);
        }
    }

    private void initListener() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                if (presenter != null){
                    presenter.getAmountList(page,false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (presenter != null){
                    // After page 1 is shown, this requests page 2. The callback sees page == 2,
                    // stops the load-more spinner, and passes false to fillData.
                    presenter.getAmountList(++page,false);
                }
            }
        });
        // The first request is sent only after the refresh listener is registered, and the
        // presenter is already set because initView ran before this method.
        if (NetWorkUtils.isNetConnected(this)){
            presenter.getAmountList(page,true);
        }else {
            // With no network, nothing is requested and the no-network hint appears;
            // pull-to-refresh can still request later.
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable2= getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables needs explicit bounds, or the icon draws at zero size.
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null,drawable2,null,null);
        }
    }

    @Override
    public void showDataList(List<MoneyAmountModel> dataList, boolean haveMoreData) {
        // UI updates are skipped once mIsViewDestroyed is set, since the answer may arrive after
        // the activity is destroyed.
        if (!mIsViewDestroyed){
            noDataHintTv.setVisibility(View.GONE);
            // Page 1 answers the initial load or a refresh, so the header spinner stops; later
            // pages stop the footer spinner.
            if (page == 1){
                refreshTl.finishRefreshing();
            }else {
                refreshTl.finishLoadmore();
            }
            // A null or empty list leaves the adapter as it was, while the spinner and load-more
            // state below are still updated.
            if (dataList!=null&&dataList.size()>0){
                if (page == 1){
                    adapter.fillData(dataList,true);
                }else {
                    adapter.fillData(dataList,false);
                }
            }

            // This runs on every response, so a refresh can turn load-more back on after the end
            // was reached.
            if (haveMoreData){
                noMoreDataView.setVisibility(View.GONE);
                refreshTl.setEnableLoadmore(true);
            }else {
                noMoreDataView.setVisibility(View.VISIBLE);
                refreshTl.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void showProgressBar() {
        if (progressBar!=null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void noData() {
        if (!mIsViewDestroyed){
            // Unlike the message list screen, the list itself is not hidden here; only the hint
            // text and icon are shown, and load-more is turned off.
            refreshTl.finishRefreshing();
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText("奖励在来的路上～");
            refreshTl.setEnableLoadmore(false);
            Drawable drawable2= getResources().getDrawable(R.mipmap.no_data_hint);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null,drawable2,null,null);
        }
    }
}
