/*
 * Shows a paged, pull-to-refresh list of races and updates it from callbacks of a
 * Presenter_RaceList, which this fragment serves as the Inter_RaceList view. onCreateView binds
 * the views, builds the refresh header and adapter, then starts the first request, or shows a
 * no-network hint when offline. Refresh and load-more listeners move the shared page field before
 * asking the presenter for data, and showRaceList reads that same field to decide whether results
 * replace or extend the list. Callbacks that touch views bail out once mIsViewDestroyed is set.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.RaceListAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.presenter.Presenter_RaceList;
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceList;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RaceListFragment extends BaseFragment implements Inter_RaceList{


    @BindView(R.id.race_rv)
    RecyclerView raceRv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    Unbinder unbinder;

    private Activity activity;
    private Presenter_RaceList presenter;
    private RaceListAdapter adapter;
    /**
     * Page that was last requested; it is 1 for the first load and for refresh, and higher after
     * load-more. showRaceList compares it to 1 to choose between replacing and appending.
     */
    private int page = 1;


    public static RaceListFragment newInstance() {
        RaceListFragment fragment = new RaceListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept as an Activity because the presenter, adapter, layout manager and
        // inflater below all take it.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so activity is set here; the null check keeps one
        // presenter per fragment instance even when the view is rebuilt.
        if (presenter == null) {
            presenter = new Presenter_RaceList(activity, this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race_list, container, false);
        // Binding must come before setupViews and setupRefreshAndLoadData, since both use the
        // bound fields, and the adapter must exist before the first result can arrive.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        setupRefreshAndLoadData();
        return view;
    }

    private void setupViews() {
        RefreshView refreshView = new RefreshView(activity);
        refreshTl.setHeaderView(refreshView);
        refreshTl.setMaxHeadHeight(80f);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        raceRv.setLayoutManager(layoutManager);
        adapter = new RaceListAdapter(activity);
        raceRv.setAdapter(adapter);
    }

    private void setupRefreshAndLoadData() {
        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, so showRaceList will replace the
                // list rather than append.
                page = 1;
                if (presenter != null) {
                    presenter.getCareData(page, false);
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (presenter != null) {
                    // Pre-increment stores the new page before the request, so the response
                    // handler sees page > 1 and appends; from 1, two load-mores request pages 2
                    // and 3.
                    presenter.getCareData(++page, false);
                }
            }
        });
        // The first load passes true where refresh and load-more pass false; offline, no request
        // is made and only the hint is shown.
        if (NetWorkUtils.isNetConnected(activity)) {
            presenter.getCareData(page, true);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void showRaceList(List<RaceModel> list, boolean needRefresh) {
        // After unbind the bound view fields are null, so a late presenter callback must not reach
        // them.
        if (mIsViewDestroyed) {
            return;
        }
        noDataHintTv.setVisibility(View.GONE);
        // The same page check closes whichever indicator is active: the header for page 1, the
        // footer for later pages.
        if (page == 1) {
            refreshTl.finishRefreshing();
        } else {
            refreshTl.finishLoadmore();
        }
        // A null or empty list leaves the adapter untouched but still closes the indicators and
        // applies the footer logic below.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.fillData(list, true);
            } else {
                adapter.fillData(list, false);
            }
        }
        // needRefresh decides whether more pages can follow: true re-enables load-more and drops
        // the footer, false disables it and adds the no-more-data footer.
        if (needRefresh) {
            refreshTl.setEnableLoadmore(true);
            adapter.removeFooterView();
        } else {
            refreshTl.setEnableLoadmore(false);
            // Inflating against raceRv with attach false gives the footer RecyclerView layout
            // params without adding it to the list directly.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_no_more_data_hint, raceRv, false);
            adapter.setFooterView(view);
        }
    }


    @Override
    public void showTopBanner(List<BannerModel> list) {

    }

    @Override
    public void showSingleBanner(BannerModel banner1, BannerModel banner2, BannerModel banner3) {

    }

    @Override
    public void showProgressBar() {
        // The null check covers calls after unbind, which nulls progressBar.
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
    public void noData() {
        if (mIsViewDestroyed) {
            return;
        }
        // Closes only the refresh header and blocks load-more, then shows the empty-data hint with
        // its icon bounded like the no-network one.
        refreshTl.finishRefreshing();
        refreshTl.setEnableLoadmore(false);
        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unbinding first nulls the bound views; the adapter is also taken off the default
        // EventBus here.
        EventBus.getDefault().unregister(adapter);
    }
}
