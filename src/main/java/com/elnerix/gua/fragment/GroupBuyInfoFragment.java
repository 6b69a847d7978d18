/*
 * Shows a paged list of shops for the fromWhere value in its arguments, with pull-to-refresh,
 * load-more and a no-more-data footer under the last row. onAttach keeps the activity, onCreate
 * reads fromWhere and builds the presenter, and onCreateView builds the list and the refresh
 * listeners. onStart then asks for page 1 or shows a no-network hint. The presenter answers
 * through showDataList or noData and toggles the progress bar, while the shared page field decides
 * whether rows are replaced or appended and which animation ends.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.GroupBuyInfoAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.ShopModel;
import com.elnerix.gua.presenter.Presenter_GroupBuyInfo;
import com.elnerix.gua.presenter.mvpinterface.Inter_GroupBuyInfo;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

/*
 * 描     述：各种团的界面
 *
 */

public class GroupBuyInfoFragment extends BaseFragment implements Inter_GroupBuyInfo {
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.group_buy_lv)
    ListView groupBuyLv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    Unbinder unbinder;

    private Activity activity;
    /**
     * Read from the arguments in onCreate and sent with every request; it stays 0 when the
     * fragment has no arguments.
     */
    private int fromWhere;
    private static final String tagFromWhereKey = "GroupBuyInfoFragment.tag_from_where";
    private Presenter_GroupBuyInfo presenter;
    private GroupBuyInfoAdapter adapter;

    /**
     * One-based number of the page being requested. Refresh and onStart reset it to 1 and
     * load-more raises it, and showDataList reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Inner no-more-data view; only its visibility changes, while the FrameLayout around it stays
     * in the list as the footer.
     */
    private View footerView;


    public static GroupBuyInfoFragment newInstance(int fromWhere) {
        GroupBuyInfoFragment fragment = new GroupBuyInfoFragment();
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
        if (getArguments() != null) {
            fromWhere = getArguments().getInt(tagFromWhereKey);
        }
        if (presenter == null) {
            // onAttach runs before onCreate, so activity is already set when the presenter is
            // built, and the presenter outlives any recreation of the view.
            presenter = new Presenter_GroupBuyInfo(activity, this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_buy_info_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        RefreshView headerView = new RefreshView(activity);
        refreshTl.setHeaderView(headerView);
        refreshTl.setMaxHeadHeight(80);
        refreshTl.setOverScrollBottomShow(false);
        footerView = View.inflate(activity, R.layout.layout_no_more_data_hint, null);
        // The footer is wrapped so that hiding footerView hides its content while the wrapper
        // stays registered with the list.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(footerView);
        // Added before setAdapter, and hidden until a result says there is nothing more to load.
        groupBuyLv.addFooterView(frameLayout);
        footerView.setVisibility(View.GONE);
        adapter = new GroupBuyInfoAdapter(activity);
        groupBuyLv.setAdapter(adapter);

        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so showDataList replaces the rows.
                page = 1;
                if (presenter != null) {
                    presenter.getDataList(page, fromWhere, false);
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (presenter != null) {
                    // Raised before the request so the result is appended. Example: the third load
                    // after two loaded pages asks for page 3.
                    page += 1;
                    presenter.getDataList(page, fromWhere, false);
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so this request repeats each time, starting
        // again from page 1 (which replaces the list) with isFirst true.
        if (NetWorkUtils.isNetConnected(activity)) {
            // Reset only when a request is actually sent; when offline, page keeps its previous
            // value.
            page = 1;
            presenter.getDataList(page, fromWhere, true);
        } else {
            // setCompoundDrawables uses the drawable's bounds, hence the setBounds call to its
            // natural size before the no-network icon is placed above the text.
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable nodata = getResources().getDrawable(R.mipmap.no_network_icon);
            nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, nodata, null, null);
        }
    }


    @Override
    public void showProgressBar() {
        // progressBar is null after unbind, and the presenter may call this after the view is
        // gone.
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
    public void showDataList(List<ShopModel> shopModels, boolean isFirst, long timeOfGettingCache) {
        // Skips all view work once the view is destroyed, since the bound fields are null by then.
        if (!mIsViewDestroyed) {

            noDataHintTv.setVisibility(View.GONE);
            if (page == 1) {
                refreshTl.finishRefreshing();
            } else {
                refreshTl.finishLoadmore();
            }
            // A null or empty list leaves the existing rows untouched; timeOfGettingCache is
            // passed to the adapter on both paths.
            if (shopModels != null && shopModels.size() > 0) {
                if (page == 1) {
                    adapter.fillData(shopModels, true, timeOfGettingCache);
                } else {
                    adapter.fillData(shopModels, false, timeOfGettingCache);
                }
            }

            // isFirst true hides the footer and allows more paging; false shows the no-more-data
            // footer and disables load-more.
            if (isFirst) {
                footerView.setVisibility(View.GONE);
                refreshTl.setEnableLoadmore(true);
            } else {
                footerView.setVisibility(View.VISIBLE);
                refreshTl.setEnableLoadmore(false);
            }
        }

    }

    @Override
    public void noData() {
        // Switches the hint to the no-data text and icon and disables load-more. Rows already in
        // the adapter stay, and the footer keeps its current visibility.
        if (!mIsViewDestroyed) {
            refreshTl.finishRefreshing();
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_data_hint);
            refreshTl.setEnableLoadmore(false);
            Drawable nodata = getResources().getDrawable(R.mipmap.no_data_hint);
            nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, nodata, null, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
