/*
 * Shows a paged list of users, titled as fans or follows according to an intent extra, and loads
 * it through Presenter_CareAndFollower, which reports back through showProgressBar,
 * hideProgressBar, showDataList and noData. The page counter is shared state: onStart and
 * pull-to-refresh reset it to 1, load-more increments it before requesting, and showDataList reads
 * it to decide which refresh indicator to stop and how to fill the adapter. The isAddData flag
 * passed with each result turns load-more on or off and shows or hides the "no more data" footer.
 * The presenter is created in onCreate, before onStart calls it.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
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
import com.elnerix.gua.adapter.MessageFollowerListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_CareAndFollower;
import com.elnerix.gua.presenter.mvpinterface.Inter_CareAndFollower;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 功能：我的关注 我的粉丝
 */
public class CareAndFollowerActivity extends BaseActivity implements Inter_CareAndFollower {

    //传值
    public static final String TAG_USER_ID = "CareAndFollowerActivity.tag_user_id";
    /**
     * Read as an int: 2 titles the screen as fans, 3 as follows, and any other value leaves the
     * title unset. The same value is passed to the adapter and to every presenter request.
     */
    public static final String TAG_FROM_WHERE = "CareAndFollowerActivity.tag_from_where";

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.user_lv)
    ListView userLv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * The inner hint view whose visibility is toggled. The footer actually added to the list is
     * the FrameLayout that wraps it.
     */
    private View noMoreDataHintView;

    private Presenter_CareAndFollower presenter;

    //页数
    private int page = 1;

    //2.粉丝  3.关注
    private int fromWhere;
    /**
     * Falls back to 0 when the intent has no user id extra.
     */
    private long userId;

    private MessageFollowerListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_and_follower);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));

        initViews();
        initListeners();
    }

    private void initViews() {
        Intent intent = getIntent();
        // A missing extra gives 0, which matches neither title branch below.
        fromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);
        userId = intent.getLongExtra(TAG_USER_ID, 0);
        if (fromWhere == 2) {
            titleText.setText("粉丝");
        } else if (fromWhere == 3) {
            titleText.setText("关注");
        }

        RefreshView refreshView = new RefreshView(this);
        refreshTl.setHeaderView(refreshView);
        refreshTl.setMaxHeadHeight(80);
        refreshTl.setOverScrollBottomShow(false);

        //无更多数据的提示
        noMoreDataHintView = View.inflate(this, R.layout.layout_no_more_data_hint, null);
        // Only the inner hint view is hidden or shown later, so the FrameLayout footer itself
        // stays attached to the list.
        FrameLayout placeholderView = new FrameLayout(this);
        placeholderView.addView(noMoreDataHintView);
        // Added before setAdapter, which older platform versions require for footer views.
        userLv.addFooterView(placeholderView);
        noMoreDataHintView.setVisibility(View.GONE);

        adapter = new MessageFollowerListAdapter(this, fromWhere);
        userLv.setAdapter(adapter);

        // Created at most once per activity instance, so onStart and the refresh listeners always
        // reuse the same presenter.
        if (presenter == null) {
            presenter = new Presenter_CareAndFollower(this, this);
        }
    }

    private void initListeners() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1. Its last argument is false, whereas
                // onStart passes true.
                page = 1;
                if (presenter != null) {
                    presenter.getDataList(page, fromWhere, userId, false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (presenter != null) {
                    // Pre-increment: after the first page has loaded, this requests page 2, and
                    // page stays at 2 so showDataList treats the reply as an appended page.
                    presenter.getDataList(++page, fromWhere, userId, false);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including each return to this screen, and reloads from page 1.
        if (NetWorkUtils.isNetConnected(this)) {
            page = 1;
            presenter.getDataList(page, fromWhere, userId, true);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first; without them the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls that arrive after the bound views have been cleared.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showDataList(List<UserModel> data, boolean isAddData) {
        // Results that arrive after the screen has been torn down are dropped, as signalled by the
        // inherited mIsViewDestroyed flag.
        if (!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            // Page 1 means the reply answers a refresh or onStart load, so the pull-down indicator
            // is stopped. Any later page stops the load-more indicator instead.
            if (page == 1) {
                refreshTl.finishRefreshing();
            } else {
                refreshTl.finishLoadmore();
            }
            // A null or empty list leaves the adapter untouched, but the indicators above and the
            // load-more state below are still updated.
            if (data != null && data.size() > 0) {
                if (page == 1) {
                    // The second argument is true only for page 1 and false for every later page.
                    adapter.fillData(data, true, null);
                } else {
                    adapter.fillData(data, false, null);
                }
            }
            // True keeps load-more enabled and the footer hidden. False shows the "no more data"
            // footer and stops further load-more requests.
            if (isAddData) {
                noMoreDataHintView.setVisibility(View.GONE);
                refreshTl.setEnableLoadmore(true);
            } else {
                noMoreDataHintView.setVisibility(View.VISIBLE);
                refreshTl.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void noData() {
        if (!mIsViewDestroyed) {
            // Only the pull-down indicator is stopped here. The empty hint is shown and load-more
            // is switched off.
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
    protected void onDestroy() {
        // Removes the adapter from the default EventBus before the superclass teardown runs.
        EventBus.getDefault().unregister(adapter);
        super.onDestroy();
    }
}
