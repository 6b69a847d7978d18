/*
 * Shows a paged message list with pull-to-refresh and load-more. It fetches pages through
 * Presenter_HomepageMessage, which calls back into showAtMessage, noData and the progress methods.
 * pageNum is the shared cursor. Refresh resets it to 1 and load-more raises it before the request,
 * and showAtMessage reads it to choose between finishing a refresh or a load and between replacing
 * and appending rows. Without a network at start-up, no request is sent and an offline hint is
 * shown.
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
import com.elnerix.gua.adapter.HomepageMessageAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.presenter.Presenter_HomepageMessage;
import com.elnerix.gua.presenter.mvpinterface.Inter_HomepageMessage;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

/*
* 消息界面
* */
public class HomepageMessageActivity extends BaseActivity implements Inter_HomepageMessage {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.message_lv)
    ListView messageLv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    private HomepageMessageAdapter adapter;
    /**
     * Page numbers start at 1. Page 1 means a fresh list, and any higher value means rows are
     * appended.
     */
    private int pageNum = 1;
    private View noMoreDataView;
    private Presenter_HomepageMessage presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_message);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));

        initView();
        initListeners();
    }

    private void initView() {
        titleText.setText(R.string.hint);

        RefreshView headerView = new RefreshView(this);
        refreshTl.setHeaderView(headerView);
        // The refresh header can be pulled down at most 80 units, and no over-scroll shows at the
        // bottom.
        refreshTl.setMaxHeadHeight(80f);
        refreshTl.setOverScrollBottomShow(false);

        noMoreDataView = View.inflate(this, R.layout.layout_no_more_data_hint, null);
        // The footer is added once, inside a FrameLayout. Later only the inner view's visibility
        // changes, so the footer can collapse without being removed from the list.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(noMoreDataView);
        messageLv.addFooterView(frameLayout);
        noMoreDataView.setVisibility(View.GONE);

        adapter = new HomepageMessageAdapter(this);
        messageLv.setAdapter(adapter);

        if (presenter == null) {
            // The presenter is created here, before initListeners, because the first load there
            // calls it with no null check.
            presenter = new Presenter_HomepageMessage(this, this);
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
                pageNum = 1;
                if (presenter != null) {
                    presenter.getMessageList(pageNum, false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (presenter != null) {
                    // pageNum goes up before the request. For example, after page 1 a load-more
                    // asks for page 2, and showAtMessage then sees pageNum 2 and appends.
                    presenter.getMessageList(++pageNum, false);
                }
            }
        });

        if (NetWorkUtils.isNetConnected(this)) {
            // The start-up load is the only call that passes true; refresh and load-more pass
            // false.
            presenter.getMessageList(pageNum, true);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable nodata = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws by the drawable's bounds, so the bounds are set to its
            // size first, or it would not show.
            nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, nodata, null, null);
        }
    }

    @Override
    public void showAtMessage(List<VideoModel> modelList, boolean hasMoreData) {
        // mIsViewDestroyed comes from BaseActivity and stops a late callback from touching views
        // after the screen is gone.
        if (!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            if (pageNum == 1) {
                refreshTl.finishRefreshing();
            } else {
                refreshTl.finishLoadmore();
            }

            // A null or empty page leaves the adapter unchanged but still updates the footer and
            // the load-more state.
            if (modelList != null && modelList.size() > 0) {
                if (pageNum == 1) {
                    adapter.fillData(modelList, true);
                } else {
                    adapter.fillData(modelList, false);
                }
            }

            // When hasMoreData is false, the "no more data" footer is shown and load-more is
            // turned off until a refresh brings more pages.
            if (hasMoreData) {
                noMoreDataView.setVisibility(View.GONE);
                refreshTl.setEnableLoadmore(true);
            } else {
                noMoreDataView.setVisibility(View.VISIBLE);
                refreshTl.setEnableLoadmore(false);
            }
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
    public void noData() {
        if (!mIsViewDestroyed) {
            // Only the refresh animation is finished here, and load-more is turned off so an empty
            // result cannot start another page request.
            refreshTl.finishRefreshing();
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_data_hint);
            refreshTl.setEnableLoadmore(false);
            Drawable nodata = getResources().getDrawable(R.mipmap.no_data_hint);
            nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, nodata, null, null);
        }
    }
}
