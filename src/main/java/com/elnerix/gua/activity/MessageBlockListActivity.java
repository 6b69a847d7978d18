/*
 * Shows one of three paged message lists (followers, likes or comments), chosen by an int extra
 * that is read once in initView. That value fixes which adapter is created and which presenter
 * method every request calls. The presenter answers through show*MessList, noData and the progress
 * bar methods. The shared page field decides which page is requested and, when an answer arrives,
 * whether the refresh header or the load-more footer is finished. Each response's haveMoreData
 * flag turns load-more on or off and shows or hides the footer hint.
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
import com.elnerix.gua.adapter.MessageCommentListAdapter;
import com.elnerix.gua.adapter.MessageFollowerListAdapter;
import com.elnerix.gua.adapter.MessageLikedListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.MessageModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_MessageBlockList;
import com.elnerix.gua.presenter.mvpinterface.Inter_MessageBlockList;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页消息内容列表（评论，点赞，关注的用户列表，等信息列表）
 */

public class MessageBlockListActivity extends BaseActivity implements Inter_MessageBlockList {
    /**
     * Intent extra key. Values 1, 2 and 3 select a list. A missing extra reads as 0, which matches
     * no case, so no title, adapter or request is set up.
     */
    public static final String TAG_FROM_WHERE = "MessageBlockListActivity.tag_from_where";
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.message_lv)
    ListView messageLv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * Only the adapter matching fromWhere is created; the other two stay null, and each show
     * callback uses only its own adapter.
     */
    private MessageFollowerListAdapter followerAdapter;
    private MessageCommentListAdapter commentAdapter;
    private MessageLikedListAdapter likedAdapter;
    private Presenter_MessageBlockList presenter;
    private int fromWhere;
    /**
     * The 1-based page of the latest request. Refresh resets it to 1, load-more increments it
     * before requesting, and the callbacks test page == 1 to tell a first-page answer from a later
     * one.
     */
    private int page = 1;
    /**
     * The hint shown at the end of the list once a response reports no more data.
     */
    private View noMoreDataView;

    /**
     * 页面的进入方式（TAG_FROM_WHERE）
     * 1. 关注列表
     * 2. 点赞列表
     * 3. 评论列表
     */

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the inflated layout, and initView and initListener read the bound
        // fields, so this order must hold.
        setContentView(R.layout.activity_homepage_message);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(MessageBlockListActivity.this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));
        // initView must run first because the listeners use the presenter and fromWhere that it
        // sets.
        initView();
        initListener();
    }

    private void initView() {
        fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE, 0);
        RefreshView headerView = new RefreshView(this);
        refreshTl.setHeaderView(headerView);
        refreshTl.setMaxHeadHeight(80f);
        refreshTl.setOverScrollBottomShow(false);
        // The hint is wrapped in a FrameLayout, and the frame is added as the footer before any
        // adapter is set, which older Android versions require. Only the inner view's visibility
        // is toggled afterwards, so the footer is never removed.
        noMoreDataView = View.inflate(this, R.layout.layout_no_more_data_hint,null);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(noMoreDataView);
        messageLv.addFooterView(frameLayout);
        noMoreDataView.setVisibility(View.GONE);
        // The presenter is created once and is shared by the initial load, both listeners, and the
        // callbacks it drives.
        if (presenter == null){
            presenter = new Presenter_MessageBlockList(this,MessageBlockListActivity.this);
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 0;i<10;i++){
            list.add(i);
        }

        switch (fromWhere){
            case 3:
                titleText.setText(R.string.message_comment);
                commentAdapter = new MessageCommentListAdapter(MessageBlockListActivity.this);
                messageLv.setAdapter(commentAdapter);
                // The initial load is the only call that passes true; refresh and load-more pass
                // false.
                if (NetWorkUtils.isNetConnected(this)){
                    presenter.getCommentMessList(page,true);
                }else {
                    // With no connection, no request is made and the hint shows the no-network
                    // text with an icon above it. A later pull-to-refresh still sends a request.
                    noDataHintTv.setVisibility(View.VISIBLE);
                    noDataHintTv.setText(R.string.page_no_network_hint);
                    Drawable drawable2= getResources().getDrawable(R.mipmap.no_network_icon);
                    // setCompoundDrawables uses the drawable's own bounds, so without setBounds
                    // the icon would have zero size and not appear.
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    noDataHintTv.setCompoundDrawables(null,drawable2,null,null);
                }
                break;
            case 1:
                titleText.setText(R.string.message_follower);
                // Unlike the other two adapters, the follower adapter also receives fromWhere.
                followerAdapter = new MessageFollowerListAdapter(MessageBlockListActivity.this,fromWhere);
                messageLv.setAdapter(followerAdapter);
                if (NetWorkUtils.isNetConnected(this)){
                    presenter.getFollowerMessList(page,true);
                }else {
                    noDataHintTv.setVisibility(View.VISIBLE);
                    noDataHintTv.setText(R.string.page_no_network_hint);
                    Drawable drawable2= getResources().getDrawable(R.mipmap.no_network_icon);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    noDataHintTv.setCompoundDrawables(null,drawable2,null,null);
                }

                break;
            case 2:
                titleText.setText(R.string.message_liked);
                likedAdapter = new MessageLikedListAdapter(MessageBlockListActivity.this);
                messageLv.setAdapter(likedAdapter);
                if (NetWorkUtils.isNetConnected(this)){
                    presenter.getLikeMessList(page,true);
                }else {
                    noDataHintTv.setVisibility(View.VISIBLE);
                    noDataHintTv.setText(R.string.page_no_network_hint);
                    Drawable drawable2= getResources().getDrawable(R.mipmap.no_network_icon);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    noDataHintTv.setCompoundDrawables(null,drawable2,null,null);
                }
                break;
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
                // Setting page back to 1 makes the answer finish the refresh header and take the
                // page-1 branch in the callback.
                page = 1;
                switch (fromWhere){
                    case 3:
                        presenter.getCommentMessList(page,false);
                        break;
                    case 1:
                        presenter.getFollowerMessList(page,false);
                        break;
                    case 2:
                        presenter.getLikeMessList(page,false);
                        break;
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                switch (fromWhere){
                    case 3:
                        // Pre-increment: after page 1 is shown, page becomes 2 and page 2 is
                        // requested. The callback then sees page 2, so it finishes load-more and
                        // passes false to fillData.
                        presenter.getCommentMessList(++page,false);
                        break;
                    case 1:
                        presenter.getFollowerMessList(++page,false);
                        break;
                    case 2:
                        presenter.getLikeMessList(++page,false);
                        break;
                }
            }
        });
    }

    @Override
    public void showFollowerMessList(List<UserModel> dataList,boolean haveMoreData) {
        // All UI work is skipped when mIsViewDestroyed is set, because an answer can arrive after
        // the activity has gone.
        if (!mIsViewDestroyed){
            noDataHintTv.setVisibility(View.GONE);
            messageLv.setVisibility(View.VISIBLE);
            // page == 1 means this answers the initial load or a refresh, so the header spinner is
            // stopped; otherwise the load-more spinner is stopped.
            if (page == 1){
                refreshTl.finishRefreshing();
            }else {
                refreshTl.finishLoadmore();
            }
            // A null or empty list leaves the adapter unchanged, but the spinner is still stopped
            // and the load-more state is still updated below.
            if (dataList!=null&&dataList.size()>0){
                if (page == 1){
                    followerAdapter.fillData(dataList,true,null);
                }else {
                    followerAdapter.fillData(dataList,false,null);
                }
            }

            // Because this runs on every response, a refresh after reaching the end turns
            // load-more back on when the server reports more data.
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
    public void showCommentMessList(List<MessageModel> dataList,boolean haveMoreData) {
        // Same flow as the follower callback, applied to the comment adapter.
        if (!mIsViewDestroyed){
            noDataHintTv.setVisibility(View.GONE);
            messageLv.setVisibility(View.VISIBLE);
            if (page == 1){
                refreshTl.finishRefreshing();
            }else {
                refreshTl.finishLoadmore();
            }
            if (dataList!=null&&dataList.size()>0){
                if (page == 1){
                    commentAdapter.fillData(dataList,true);
                }else {
                    commentAdapter.fillData(dataList,false);
                }
            }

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
    public void showLikeMessList(List<MessageModel> dataList,boolean haveMoreData) {
        // Same flow as the follower callback, applied to the like adapter.
        if (!mIsViewDestroyed){
            noDataHintTv.setVisibility(View.GONE);
            messageLv.setVisibility(View.VISIBLE);
            if (page == 1){
                refreshTl.finishRefreshing();
            }else {
                refreshTl.finishLoadmore();
            }
            if (dataList!=null&&dataList.size()>0){
                if (page == 1){
                    likedAdapter.fillData(dataList,true);
                }else {
                    likedAdapter.fillData(dataList,false);
                }
            }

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
    public void noData() {
        // Hides the list and shows the no-data text and icon, and disables load-more until a later
        // response turns it back on.
        if (!mIsViewDestroyed){
            refreshTl.finishRefreshing();
            noDataHintTv.setVisibility(View.VISIBLE);
            messageLv.setVisibility(View.GONE);
            noDataHintTv.setText(R.string.page_no_data_hint);
            refreshTl.setEnableLoadmore(false);
            Drawable drawable2= getResources().getDrawable(R.mipmap.no_data_hint);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null,drawable2,null,null);
        }
    }

    @Override
    public void showProgressBar() {
        // Tolerates a null progressBar, so a late call does not throw.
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
    protected void onDestroy() {
        // followerAdapter is non-null only when fromWhere was 1, so only then is it unregistered
        // from the default EventBus.
        if (followerAdapter!=null){
            EventBus.getDefault().unregister(followerAdapter);
        }
        super.onDestroy();
    }
}
