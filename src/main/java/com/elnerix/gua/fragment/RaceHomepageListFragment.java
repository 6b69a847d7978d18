/*
 * Shows a pull-to-refresh, pageable list of races. fromWhere, passed to newInstance, picks the
 * presenter call: 1 loads hot data, 3 loads care data, and any other value makes no request.
 * onCreateView binds views, then initView builds the list, footer and presenter, and initData sets
 * the refresh listeners and makes the first load. The presenter replies through the
 * Inter_RaceHomepageList callbacks, and the shared page counter decides whether a reply replaces
 * or extends the list.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.RaceHomepageListAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.presenter.Presenter_RaceHomepageList;
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceHomepageList;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class RaceHomepageListFragment extends BaseFragment implements Inter_RaceHomepageList {

    /**
     * This is the argument key; keeping fromWhere in the arguments bundle lets onCreate read it
     * again when the framework recreates the fragment.
     */
    private static final String TAG_FROM_WHERE = "RaceHomepageListFragment.tag_from_where";
    Unbinder unbinder;
    @BindView(R.id.race_lv)
    ListView raceLv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private RaceHomepageListAdapter adapter;
    private Activity activity;
    /**
     * Holds the page last requested, starting at 1. A refresh resets it, load more increments it
     * before the call, and showRaceList treats page 1 as a refresh.
     */
    private int page = 1;
    private View noMoreDataView;
    private int fromWhere;

    private Presenter_RaceHomepageList presenter;

    public static RaceHomepageListFragment newInstance(int fromWhere) {
        RaceHomepageListFragment fragment = new RaceHomepageListFragment();
        Bundle b = new Bundle();
        b.putInt(TAG_FROM_WHERE, fromWhere);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the host must be an activity; the stored reference
        // feeds the adapter, the presenter and the inflated views.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromWhere = getArguments().getInt(TAG_FROM_WHERE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race_homepage_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must run before initData, which uses the presenter and footer view that
        // initView creates.
        this.initView();
        this.initData();
        return view;
    }

    private void initView() {

        //初始化下拉刷新控件
        RefreshView headerView = new RefreshView(activity);
        refreshTl.setHeaderView(headerView);
        refreshTl.setMaxHeadHeight(80);
        refreshTl.setOverScrollBottomShow(false);

        //不加载的时候依然可以显示空布局
        //创建无更多数据的空布局
        noMoreDataView = View.inflate(activity, R.layout.layout_no_more_data_hint, null);
        // Wrapping the hint in a FrameLayout keeps the footer row in the list while the hint
        // inside is shown or hidden; when the hint is GONE, the wrapper takes no height.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(noMoreDataView);
        raceLv.addFooterView(frameLayout);


        adapter = new RaceHomepageListAdapter(activity);
        // The footer is added before setAdapter, the order that ListView requires on older
        // platform levels.
        raceLv.setAdapter(adapter);

        if (presenter == null) {
            presenter = new Presenter_RaceHomepageList(activity, this);
        }
    }

    private void initData() {

        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {//刷新或者加载
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so its result replaces the list.
                page = 1;
                if (presenter != null) {
                    switch (fromWhere) {
                        case 1:
                            presenter.getHotData(page);
                            break;
                        case 3:
                            presenter.getCareData(page);
                            break;
                    }
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (presenter != null) {
                    switch (fromWhere) {
                        case 1:
                            // The page is incremented before the request, for example from 1 to 2,
                            // so showRaceList appends the result and ends the load-more animation.
                            presenter.getHotData(++page);
                            break;
                        case 3:
                            presenter.getCareData(++page);
                            break;
                    }
                }
            }
        });


        //网络情况，显示不同效果
        if (NetWorkUtils.isNetConnected(activity)) {
            noMoreDataView.setVisibility(View.GONE);
            //网络加载
            switch (fromWhere) {
                case 1:
                    presenter.getHotData(page);
                    break;
                case 3:
                    presenter.getCareData(page);
                    break;
            }
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws using the bounds already set on the drawable, so they are
            // sized here to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void showProgressBar() {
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
    public void showToast(String desc) {
        ToastUtils.show(activity, desc);
    }

    @Override
    public void showRaceList(List<RaceModel> raceList, boolean hasMore) {
        // Replies are ignored while the inherited mIsViewDestroyed flag is set, since the bound
        // view fields may be null after unbind.
        if (!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            // page still holds the requested page number, so 1 means this reply answers a refresh
            // and ends the header animation; any other value ends the footer load.
            if (page == 1) {
                refreshTl.finishRefreshing();
            } else {
                refreshTl.finishLoadmore();
            }
            // A null or empty list leaves the rows unchanged, but hasMore still updates the footer
            // and the load-more state below.
            if (raceList != null && raceList.size() > 0) {
                if (page == 1) {
                    adapter.fillData(raceList, true);
                } else {
                    adapter.fillData(raceList, false);
                }
            }
            // When hasMore is false, the no-more-data footer is shown and load more is turned off
            // until a later reply with hasMore true turns it back on.
            if (hasMore) {
                //有更多数据
                noMoreDataView.setVisibility(View.GONE);
                refreshTl.setEnableLoadmore(true);
            } else {
                //无更多数据
                noMoreDataView.setVisibility(View.VISIBLE);
                refreshTl.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void noData() {
        if (!mIsViewDestroyed) {
            refreshTl.finishRefreshing();
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_data_hint);
            refreshTl.setEnableLoadmore(false);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
