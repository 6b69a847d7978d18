/*
 * Shows the main race screen: a pull-to-refresh list whose adapter carries a header row and
 * banners, plus a publish button. onCreate builds the presenter. onCreateView binds the views,
 * then setupViews builds the refresh header, the list and the status-bar spacer, and
 * setupListenersAndData first asks for the top banner, the single banner and page 1 of hot data.
 * Results come back through the Inter_RaceList callbacks, which fill the adapter, end the refresh
 * or load-more animation and switch the hint text. currentPage is shared state: refresh sets it to
 * 1, load-more increments it, and showRaceList reads it to tell a first page from a later one.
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
import android.widget.ImageButton;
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
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 功能：主页面的斗图界面
 */
public class MainRaceFragment extends BaseFragment implements View.OnClickListener, Inter_RaceList{
    /**
     * Set in onCreateView and used in onDestroyView, where unbinding sets every bound view field
     * below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.race_publish_ib)
    ImageButton racePublishIb;
    @BindView(R.id.race_rv)
    RecyclerView raceRv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;

    private Activity activity;
    private Presenter_RaceList presenter;
    private RaceListAdapter adapter;
    /**
     * Page of the latest hot-data request. It must be updated before the request is sent, because
     * showRaceList reads it when the response arrives.
     */
    private int currentPage = 1;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    // 通过工厂方法模式构建当前的Fragment
    public static MainRaceFragment newInstance(){
        return new MainRaceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, or it throws ClassCastException.
        // The presenter, adapter and helpers all receive this reference.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing presenter if onCreate runs again on the same instance. onAttach has
        // already run, so activity is set by this point.
        if(presenter == null){
            presenter  = new Presenter_RaceList(activity, this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_main_race, container, false);
        // Binding has to come before setupViews, which dereferences the bound fields directly.
        unbinder = ButterKnife.bind(this, contentView);

        // This order matters because setupListenersAndData uses the adapter and presenter
        // callbacks that fill it, and the adapter is created only in setupViews.
        setupViews();
        setupListenersAndData();
        return contentView;
    }

    private void setupViews(){
        /*===== 下拉刷新控件 =====*/
        RefreshView refreshView = new RefreshView(activity);
        refreshTl.setHeaderView(refreshView);
        refreshTl.setMaxHeadHeight(80.0F);

        /*===== RecyclerView =====*/
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        raceRv.setLayoutManager(lm);

        adapter  = new RaceListAdapter(activity);
        raceRv.setAdapter(adapter);

        View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_race_hot_header_view, raceRv, false);
        // The header is inflated against raceRv for its layout params but not attached, so the
        // adapter can place it as its own first row.
        adapter.setHeaderView(headerView);

        /*===== 设置顶部状态栏高度 =====*/
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewOne.getLayoutParams();
        // Six is taken off the measured status bar height. A measured height of 75 gives 69, while
        // any result of 0 or below, such as a measurement of 6 or less, falls back to 28dp
        // converted to pixels.
        int statusBarH = PageRelatedUtil.getStatusBarHeight(activity) - 6;
        lp.height = statusBarH <= 0?
                PageRelatedUtil.dp2px(activity, 28.0F) : statusBarH;
        viewOne.setLayoutParams(lp);
    }

    private void setupListenersAndData(){
        racePublishIb.setOnClickListener(this);
        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 here makes showRaceList treat the reply as a first page and
                // finish the pull-down animation.
                currentPage = 1;//刷新时置为1
                if(presenter != null){
                    // A pull-down reloads both banners as well as the list, and passes false where
                    // the first load passes true.
                    presenter.getTopBanner();
                    presenter.getSingleBanner();
                    presenter.getHotData(currentPage, false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if(presenter != null){
                    //货目前数据
                    presenter.getHotData(++currentPage, false);
                }
            }
        });

        // 检查当前是否有网络连接，有网络才去从服务器拿回数据
        if(NetWorkUtils.isNetConnected(activity)){
            presenter.getTopBanner();
            presenter.getSingleBanner();
            presenter.getHotData(currentPage, true);
        }else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable topIcon = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, topIcon, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Only racePublishIb registers this listener in this class, so the other ids fall through
        // to default.
        switch (v.getId()){
            case R.id.race_publish_ib:
                ToggleActivityUtils.toPublishRaceActivity(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRaceList(List<RaceModel> mDatas, boolean isHasMore) {
        // Presenter replies can arrive after the view is torn down. At that point the bound views
        // are null, so the flag from BaseFragment stops every view access.
        if(mIsViewDestroyed){
            return;
        }
        noDataHintTv.setVisibility(View.GONE);
        // A page value of 1 means this reply answers a pull-down or the first load. Any other
        // value answers a load-more.
        if(currentPage == 1){
            refreshTl.finishRefreshing();
        }else {
            refreshTl.finishLoadmore();
        }

        // A null or empty page leaves the rows untouched, but the refresh state and footer
        // handling below still run.
        if(mDatas != null && mDatas.size() > 0){
            if(currentPage == 1){
                adapter.fillData(mDatas, true);
            }else {
                adapter.fillData(mDatas, false);
            }
        }

        // When more pages exist, load-more is switched back on and the end-of-list footer is
        // removed, so a refresh after reaching the end restores paging.
        if(isHasMore){
            refreshTl.setEnableLoadmore(true);
            adapter.removeFooterView();
        }else {
            refreshTl.setEnableLoadmore(false);
            // The footer is inflated anew each time a last page arrives, and handed to the
            // adapter.
            View noMoreDataView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_no_more_data_hint, raceRv, false);
            adapter.setFooterView(noMoreDataView);
        }
    }

    @Override
    public void showTopBanner(List<BannerModel> mDatas) {
        // These callbacks guard on the adapter rather than mIsViewDestroyed. The adapter is
        // created in setupViews and never cleared here.
        if(adapter != null){
            adapter.setTopBannerDatas(mDatas);
        }
    }

    @Override
    public void showSingleBanner(BannerModel model1, BannerModel model2, BannerModel model3) {
        if(adapter != null){
            adapter.setSingleBannerData(model1, model2, model3);
        }
    }

    @Override
    public void showProgressBar() {
        // After unbind progressBar is null, so both progress callbacks do nothing once the view is
        // gone.
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void noData() {
        if(mIsViewDestroyed){
            return;
        }
        // Ends the pull-down animation and turns off load-more, so no further pages can be
        // requested from an empty list.
        refreshTl.finishRefreshing();
        refreshTl.setEnableLoadmore(false);

        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        Drawable topIcon = getResources().getDrawable(R.mipmap.no_data_hint);
        topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, topIcon, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. Only the null and mIsViewDestroyed checks
        // above keep late presenter callbacks from failing.
        unbinder.unbind();
        EventBus.getDefault().unregister(adapter);
    }
}
