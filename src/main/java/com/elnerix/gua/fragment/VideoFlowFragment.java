/*
 * Shows a two-column staggered grid of videos for one classification id, fetching pages through
 * Presenter_VideoFlow and getting results back through the Inter_VideoFlow callbacks showDataList,
 * noData and the progress-bar pair. newInstance puts the id into the arguments, onCreate reads it
 * and builds the presenter, and onCreateView binds the views and calls initViews, which wires the
 * refresh layout and requests the first page. The page field is shared by the request and result
 * sides: a pull-down sets it to 1, a load-more increments it before the request, and showDataList
 * reads it to choose between finishing a refresh or a load-more and between replacing or appending
 * adapter data. The data callbacks return early once mIsViewDestroyed is set, because
 * onDestroyView unbinds and nulls the view fields.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class VideoFlowFragment extends BaseFragment implements Inter_VideoFlow {

    /**
     * Host activity, cast from the Context in onAttach; it is used for the presenter, adapter,
     * header view and network check, and a non-Activity context would throw ClassCastException
     * here.
     */
    private Activity activity;
    Unbinder unbinder;
    @BindView(R.id.video_flow_rv)
    RecyclerView videoFlowRv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    /**
     * Page number of the latest request, starting at 1; showDataList relies on it still matching
     * the page whose result is arriving.
     */
    private int page = 1;
    /**
     * Size of the first page when more pages exist, otherwise 0; it is captured only on page 1 and
     * passed unchanged to the adapter on every later fill.
     */
    private int pageInfo;
    /**
     * Bundle key shared by newInstance, which writes the classification id, and onCreate, which
     * reads it back.
     */
    private static final String classifyKey = "VideoFlowFragment.tag_classify_key";
    private String classifyId;
    private VideoFlowAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    private Presenter_VideoFlow presenter;


    public static VideoFlowFragment newInstance(String classifyId) {
        VideoFlowFragment fragment = new VideoFlowFragment();
        Bundle args = new Bundle();
        args.putString(classifyKey, classifyId);
        fragment.setArguments(args);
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
        if (getArguments() != null) {
            classifyId = getArguments().getString(classifyKey);
        }
        // The null check means an existing presenter is kept rather than replaced.
        if (presenter == null) {
            presenter = new Presenter_VideoFlow(activity, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_flow_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    private void initViews() {
        RefreshView refreshView = new RefreshView(activity);
        refreshTl.setHeaderView(refreshView);
        refreshTl.setMaxHeadHeight((float) 80);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns by itself;
        // gaps are instead dealt with by the scroll listener below.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        videoFlowRv.setLayoutManager(layoutManager);
        videoFlowRv.addItemDecoration(new GridSpaceItemDecoration2(2, 20));
        videoFlowRv.setHasFixedSize(false);
        // With no item animator, cards filled by fillData appear without change animations.
        videoFlowRv.setItemAnimator(null);
        adapter = new VideoFlowAdapter(activity, classifyId);
        videoFlowRv.setAdapter(adapter);
        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // Requests are skipped when the arguments held no id, so a fragment built without
                // newInstance never loads.
                if (presenter != null && classifyId != null) {
                    // The literal "0000" routes to getShopDatas, and any other id goes to
                    // getClassifyDatas; the same rule is repeated in onLoadMore and in the first
                    // load.
                    if (classifyId.equals("0000")) {
                        presenter.getShopDatas(page, false);
                    } else {
                        presenter.getClassifyDatas(classifyId, page, false);
                    }
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (presenter != null && classifyId != null) {
                    if (classifyId.equals("0000")) {
                        // The pre-increment updates page before the call, so after page 1 a
                        // load-more asks for page 2 and showDataList then sees page == 2 and
                        // appends.
                        presenter.getShopDatas(++page, false);
                    } else {
                        presenter.getClassifyDatas(classifyId, ++page, false);
                    }
                }
            }
        });

        videoFlowRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change forces span positions to be recomputed, so items of
                // differing heights are laid out again across the two columns.
                layoutManager.invalidateSpanAssignments();
            }
        });

        page = 1;
        if (NetWorkUtils.isNetConnected(activity)) {
            if (presenter != null && classifyId != null) {
                if (classifyId.equals("0000")) {
                    // The first load passes true for the second argument, while both refresh paths
                    // pass false.
                    presenter.getShopDatas(page, true);
                } else {
                    presenter.getClassifyDatas(classifyId, page, true);
                }
            }
        } else {
            // With no network no request is sent; the hint text shows the no-network message with
            // an icon above it.
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable noNetworkIcon = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its minimum width and height.
            noNetworkIcon.setBounds(0, 0, noNetworkIcon.getMinimumWidth(), noNetworkIcon.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, noNetworkIcon, null, null);
        }
    }

    @Override
    public void showDataList(List<VideoModel> infoList, boolean hasData) {
        if(mIsViewDestroyed){
            return;
        }
        // Any result, even an empty one, hides an earlier hint.
        noDataHintTv.setVisibility(View.GONE);
        if(page==1){
            // Only the indicator that matches the pending page is finished: page 1 comes from the
            // first load or a pull-down, and any other page comes from a load-more.
            refreshTl.finishRefreshing();
        }else{
            refreshTl.finishLoadmore();
        }
        // An empty or null list leaves the adapter untouched; only the load-more switch below is
        // updated.
        if (infoList != null && infoList.size() > 0) {
            if (page == 1) {
                adapter.fillData(infoList, true);
                if (hasData) {
                    // Example: a first page of 20 items with hasData true sets pageInfo to 20;
                    // with hasData false it is 0.
                    pageInfo = infoList.size();
                } else {
                    pageInfo = 0;
                }
                adapter.setPageInfo(pageInfo);
            } else {
                adapter.fillData(infoList, false);
                adapter.setPageInfo(pageInfo);
            }
        }
        // hasData alone decides whether pulling up can request another page.
        if (hasData) {
            refreshTl.setEnableLoadmore(true);
        } else {
            refreshTl.setEnableLoadmore(false);
        }
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls that arrive after unbind has cleared the field.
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
        if(mIsViewDestroyed){
            return;
        }
        // Only the refresh indicator is finished here, and load-more is turned off so no further
        // page is requested.
        refreshTl.finishRefreshing();
        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        refreshTl.setEnableLoadmore(false);
        Drawable noNetworkIcon = getResources().getDrawable(R.mipmap.no_data_hint);
        noNetworkIcon.setBounds(0, 0, noNetworkIcon.getMinimumWidth(), noNetworkIcon.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, noNetworkIcon, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is why the callbacks above check
        // mIsViewDestroyed or null first.
        unbinder.unbind();
    }
}
