/*
 * Shows recommended videos in a two-column staggered grid with pull-to-refresh and load-more,
 * filled by a Presenter_VideoFlow through the Inter_VideoFlow callbacks. All setup and the first
 * request happen in setupViews, called from onCreateView after binding. The page field works as a
 * mode marker shared between the refresh listener and showDataList: 0 for the first load, 1 after
 * refresh, 2 after load-more. showDataList uses it to choose which indicator to close and whether
 * the grid is replaced or extended.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.VideoFlowAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.presenter.Presenter_VideoFlow;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoFlow;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.widget.GridSpaceItemDecoration2;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class RecommendVideoFragment extends BaseFragment implements Inter_VideoFlow {


    @BindView(R.id.video_flow_rv)
    RecyclerView videoFlowRv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    Unbinder unbinder;

    private Activity activity;
    private Presenter_VideoFlow presenter;
    private VideoFlowAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Starts at 0, so results of the first load close neither indicator and are appended to the
     * empty adapter.
     */
    private int page = 0;

    public static RecommendVideoFragment newInstance() {
        RecommendVideoFragment fragment = new RecommendVideoFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already set activity; the check keeps a single presenter across view
        // recreation.
        if (presenter == null) {
            presenter = new Presenter_VideoFlow(activity, this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_flow_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        RefreshView refreshView = new RefreshView(activity);
        refreshTl.setHeaderView(refreshView);
        refreshTl.setMaxHeadHeight(80f);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between spans on its own;
        // the scroll listener below triggers span reassignment instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        videoFlowRv.setLayoutManager(layoutManager);
        videoFlowRv.addItemDecoration(new GridSpaceItemDecoration2(2, 20));
        videoFlowRv.setHasFixedSize(false);
        // With the item animator removed, appended or replaced items appear without change
        // animations.
        videoFlowRv.setItemAnimator(null);
        adapter = new VideoFlowAdapter(activity, "1111");
        videoFlowRv.setAdapter(adapter);
        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh sets page to 1 and requests 1, so showDataList closes the header and
                // replaces the list.
                page = 1;
                if (presenter != null) {
                    presenter.getRecommendDatas(1,false);
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more always sets page to 2 and requests page 2; showDataList then closes
                // the footer and appends.
                page = 2;
                if (presenter != null) {
                    presenter.getRecommendDatas(2, false);
                }
            }
        });
        videoFlowRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change clears span assignments so the two staggered columns
                // are re-laid out.
                layoutManager.invalidateSpanAssignments();
            }
        });
        if (NetWorkUtils.isNetConnected(activity)) {
            // The first request uses page 0 and true, unlike the listener calls; offline it shows
            // the no-network hint instead.
            presenter.getRecommendDatas(0,true);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void showDataList(List<VideoModel> list, boolean needRefresh) {
        // After unbind the view fields are null, so late callbacks return here.
        if (mIsViewDestroyed) {
            return;
        }
        noDataHintTv.setVisibility(View.GONE);
        // With page 0 neither branch runs, because the first load opened no refresh or load-more
        // indicator.
        if (page == 1) {
            refreshTl.finishRefreshing();
        } else if (page == 2) {
            refreshTl.finishLoadmore();
        }
        // Only page 1 replaces the list; pages 0 and 2 append, and an empty or null list changes
        // nothing.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.fillData(list,true);
            } else {
                adapter.fillData(list,false);
            }
        }
    }

    @Override
    public void showProgressBar() {
        // Guards against calls after unbind has nulled progressBar.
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
        // Closes only the refresh header and disables load-more before showing the no-data hint
        // and icon.
        refreshTl.finishRefreshing();
        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        refreshTl.setEnableLoadmore(false);
        Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
