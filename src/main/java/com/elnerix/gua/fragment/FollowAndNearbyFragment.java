/*
 * Shows a two-column staggered grid of videos that a presenter loads page by page, with
 * pull-to-refresh and load-more on the surrounding refresh layout. onCreateView binds the views,
 * builds the grid, adapter and presenter, wires the listeners, and then asks for page 1, or shows
 * a no-network hint when offline. The presenter answers through showListData or noData. Both
 * callbacks read the shared page field to decide whether rows are replaced or appended and which
 * refresh animation to end. The hosting homepage calls updateData to force a reload of page 1.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.VideoFlowAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.presenter.Presenter_FollowAndNearby;
import com.elnerix.gua.presenter.mvpinterface.Inter_FollowAndNearby;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.widget.GridSpaceItemDecoration2;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

/*
 * 描     述：首页viewPage——关注/附近
 *
 */

public class FollowAndNearbyFragment extends BaseFragment implements Inter_FollowAndNearby {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which sets every bound view
     * field below back to null.
     */
    private Unbinder unbinder;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.follow_nearby_rv)
    RecyclerView followNearbyRv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.to_recommend_list_tv)
    TextView toRecommendListTv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.no_data_hint_layout)
    LinearLayout noDataHintLayout;

    /**
     * Set in onAttach, which runs before onCreateView, so initViews can hand it to the adapter and
     * the presenter; the cast fails for a context that is not an Activity.
     */
    private Activity activity;
    private static final String tagFromWhereKey = "FollowAndNearbyFragment.tag_from_where";
    private Presenter_FollowAndNearby presenter;
    private VideoFlowAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * One-based number of the page being requested. It is reset to 1 on refresh, on the initial
     * load and in updateData, and raised by one on load-more. It is read when a result arrives to
     * choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Set from the size of a page-1 result that comes back with isFirst true, otherwise 0, and
     * later pages pass the same value on. Example: a first page of 10 rows makes it 10 for every
     * later page until the next page-1 result.
     */
    private int pageSize;//每一页的数据条数，需要动态计算，再传给adapter


    /**
     * Puts fromWhere in the arguments bundle under tagFromWhereKey, where the platform keeps it
     * when it re-creates the fragment.
     */
    public static FollowAndNearbyFragment newInstance(int fromWhere) {
        FollowAndNearbyFragment fragment = new FollowAndNearbyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(tagFromWhereKey, fromWhere);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_and_nearby, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initListeners();
        return view;
    }

    /**
     * Runs on every view creation, so the grid, the decoration and the adapter are rebuilt each
     * time, while the presenter is built only once.
     */
    private void initViews() {

        RefreshView headerView = new RefreshView(activity);
        refreshTl.setHeaderView(headerView);
        refreshTl.setMaxHeadHeight(80);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止item交换位置
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        followNearbyRv.setLayoutManager(layoutManager);
        // The first argument matches the two spans set on the layout manager.
        followNearbyRv.addItemDecoration(new GridSpaceItemDecoration2(2, 20));
        followNearbyRv.setHasFixedSize(false);  //如果设为 true，那所有 RecyclerView item 尺寸都应该时刻相同（一般我们假定它们都不会改变尺寸）。这能使RV的更新更容易执行。
        followNearbyRv.setItemAnimator(null);    //防止notifyDataSetChanged()时闪烁
        adapter = new VideoFlowAdapter(activity, "2222");
        followNearbyRv.setAdapter(adapter);

        // Keeps one presenter per fragment instance even when the view is recreated.
        if (presenter == null) {
            presenter = new Presenter_FollowAndNearby(activity, this);
        }

    }

    private void initListeners() {

        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Back to page 1 so that showListData replaces the rows and ends the refresh
                // animation.
                page = 1;
                if (presenter != null) {
                    presenter.getListData(page, false);
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (presenter != null) {
                    // Raised before the request so that showListData sees a page above 1, appends
                    // the rows and ends the load-more animation. Example: after page 1, the first
                    // load-more asks for page 2.
                    page += 1;
                    presenter.getListData(page, false);
                }
            }
        });

        //viewPager跳到“推荐”页面
        toRecommendListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 is the recommend tab of the home pager. A host without that pager
                // (RemindVideoActivity) has nowhere to go.
                ViewPager mViewPager = activity.findViewById(R.id.home_page_view_pager);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        //当StaggeredGridLayoutManager绑定的RecyclerView产生移动时，出现视觉上的闪动，滚动状态变化时重新分配span
        followNearbyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();

            }
        });

        // Initial load, run each time the view is created; the second argument is true here and
        // false for a user refresh or load-more.
        page = 1;
        if (NetWorkUtils.isNetConnected(activity)) {
            presenter.getListData(page, true);
        } else {
            // When offline, hides the empty-list layout and uses the text hint instead, with the
            // no-network icon drawn above the text.
            noDataHintLayout.setVisibility(View.GONE);
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable nodata = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its natural size first.
            nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, nodata, null, null);
        }

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void showListData(List<VideoModel> infoModels, boolean isFirst) {
        // Results can arrive after onDestroyView has set the bound fields to null, so all view
        // work is skipped once the base class marks the view destroyed.
        if (!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            noDataHintLayout.setVisibility(View.GONE);
            followNearbyRv.setVisibility(View.VISIBLE);
            // Ends the animation that matches the request: refresh for page 1, load-more for any
            // other page.
            if (page == 1) {
                refreshTl.finishRefreshing();
            } else {
                refreshTl.finishLoadmore();
            }
            // A null or empty list leaves the adapter as it was, but the grid is still shown and
            // load-more is still switched below.
            if (infoModels != null && infoModels.size() > 0) {
                if (page == 1) {
                    adapter.fillData(infoModels, true);
                    if (isFirst) {
                        pageSize = infoModels.size();
                    } else {
                        pageSize = 0;
                    }
                    adapter.setPageInfo(pageSize);
                } else {
                    adapter.fillData(infoModels, false);
                    adapter.setPageInfo(pageSize);
                }
            }
            // isFirst true turns load-more on and false turns it off, so a result delivered with
            // false stops further paging until a later result arrives with true.
            if (isFirst) {
                refreshTl.setEnableLoadmore(true);
            } else {
                refreshTl.setEnableLoadmore(false);
            }
        }

    }

    @Override
    public void noData() {
        if (!mIsViewDestroyed) {
            refreshTl.finishRefreshing();
            noDataHintTv.setVisibility(View.GONE);
            noDataHintLayout.setVisibility(View.VISIBLE);
            followNearbyRv.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the homepage after a video is published, and does nothing until initViews has
     * created the presenter. When offline, unlike the initial load, it leaves noDataHintLayout as
     * it is.
     */
    public void updateData() {
        if (presenter != null) {
            if (NetWorkUtils.isNetConnected(activity)) {
                page = 1;
                presenter.getListData(page, true);
            } else {
                noDataHintTv.setVisibility(View.VISIBLE);
                noDataHintTv.setText(R.string.page_no_network_hint);
                Drawable nodata = getResources().getDrawable(R.mipmap.no_network_icon);
                nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
                noDataHintTv.setCompoundDrawables(null, nodata, null, null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; a second unbind would throw, so this runs once per view.
        unbinder.unbind();
    }
}
