/*
 * Shows a three-column grid of one user's videos, with the list kind chosen by fromWhere and the
 * owner by userId, both stored as arguments by newInstance. initViews builds the adapter and
 * presenter and requests page 1 through Presenter_WorksList.getVideoList; results come back
 * through the Inter_WorksList callbacks showVideoList and noData, and EXRecyclerView calls
 * onLoadMore for each next page. The page field is shared by all request paths, and showVideoList
 * reads it to replace or append data. EventBus handlers for publishing, like updates and like
 * deletion reset page to 1 and reload, but only for some fromWhere values. The fragment registers
 * on the bus in onCreate and unregisters in onDestroyView.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.WorksListAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.eventbus.ChildToParentEveBus;
import com.elnerix.gua.model.eventbus.DelLikeVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.ShowFloatButtonEveBus;
import com.elnerix.gua.model.eventbus.UpdateLikeWorksEveBus;
import com.elnerix.gua.presenter.Presenter_WorksList;
import com.elnerix.gua.presenter.mvpinterface.Inter_WorksList;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.widget.GridSpaceItemDecoration;
import com.elnerix.gua.widget.RecyclerViewLoadMore.EXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksListFragment extends BaseFragment implements Inter_WorksList, EXRecyclerView.OnRefreshListener {

    private Activity activity;
    Unbinder unbinder;

    /**
     * Bundle keys used by newInstance to write and by onCreate to read the list kind and owner id.
     */
    private static final String fromWhereKey = "WorksListFragment.tag_from_where";
    private static final String userIdKey = "WorksListFragment.tag_user_id";
    @BindView(R.id.works_rv)
    public EXRecyclerView worksRv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * Caller-chosen list kind; it is passed to the adapter and presenter and decides which bus
     * events cause a reload.
     */
    private int fromWhere;
    private long userId;
    private int page = 1;
    private int pageInfo;
    private WorksListAdapter adapter;
    private Presenter_WorksList presenter;
    /**
     * Id read from preferences in initViews; it is compared with userId to tell whether the list
     * belongs to the stored user.
     */
    private long currentUserId;


    public static WorksListFragment newInstance(long userId, int fromWhere) {
        WorksListFragment fragment = new WorksListFragment();
        Bundle args = new Bundle();
        args.putInt(fromWhereKey, fromWhere);
        args.putLong(userIdKey, userId);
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
            fromWhere = getArguments().getInt(fromWhereKey);
            userId = getArguments().getLong(userIdKey);
        }
        // Registering here means bus events can reach the fragment before its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_works_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    private void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        worksRv.setLayoutManager(layoutManager);
        worksRv.addItemDecoration(new GridSpaceItemDecoration(3, 2, false));
        // PULL_FROM_END enables loading only at the list end, which triggers onLoadMore through
        // the listener set next.
        worksRv.setMode(EXRecyclerView.Mode.PULL_FROM_END);
        worksRv.setOnRefreshListener(this);

        //通过当前登录用户的ID来区分是否是自己的作品列表
        currentUserId = PreferencesUtils.getLong(activity, "save_request_user_id_info");
        // The adapter gets true only when the ids match; for example, a stored id 42 and userId 42
        // give true.
        if (currentUserId == userId) {
            adapter = new WorksListAdapter(activity, fromWhere, true, userId);
        } else {
            adapter = new WorksListAdapter(activity, fromWhere, false, userId);
        }
        worksRv.setAdapter(adapter);
        if (presenter == null) {
            presenter = new Presenter_WorksList(activity, this, fromWhere);
        }
        // The first page is requested only when online. In both cases the method ends by posting
        // ChildToParentEveBus with fromWhere.
        if (NetWorkUtils.isNetConnected(activity)) {
            page = 1;
            presenter.getVideoList(userId, page);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable noNetworkIcon = getResources().getDrawable(R.mipmap.no_network_icon);
            noNetworkIcon.setBounds(0, 0, noNetworkIcon.getMinimumWidth(), noNetworkIcon.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, noNetworkIcon, null, null);
        }
        //通知父界面当前列表的来源
        EventBus.getDefault().post(new ChildToParentEveBus(fromWhere));
    }

    @Override
    public void showVideoList(List<VideoModel> infoList, boolean hasNext) {
        if (mIsViewDestroyed) {
            return;
        }
        // A non-empty result hides the no-data or no-network hint.
        noDataHintTv.setVisibility(View.GONE);
        if (infoList != null && infoList.size() > 0) {
            if (page == 1) {
                adapter.fillData(infoList, true);
                if (hasNext) {
                    pageInfo = infoList.size();
                } else {
                    pageInfo = 0;
                }
                adapter.setPageInfo(pageInfo);
            } else {
                // Only later pages come from a load-more, so only they end the footer's loading
                // state.
                worksRv.onLoadMoreComplete();
                adapter.fillData(infoList, false);
                adapter.setPageInfo(pageInfo);
            }
            // For list kind 3 owned by the stored user, a non-empty list stores true under this
            // preference key; noData stores false under the same key.
            if (fromWhere == 3 && userId == currentUserId) {
                PreferencesUtils.putBoolean(activity, "save_guide_publish_video_info", true);
            }
        }
        if (!hasNext) {
            if (page == 1) {
                // Without a next page, noMoreLoading receives 1 on the first page and 0 on later
                // pages.
                worksRv.noMoreLoading(1);
            } else {
                worksRv.noMoreLoading(0);
            }
        } else {
            // When more pages exist for kinds 3 or 4, the first footer view is hidden and
            // EXRecyclerView's public isnomore flag is cleared directly.
            if ((fromWhere == 3 || fromWhere == 4)
                    && worksRv.mFootViews != null && worksRv.mFootViews.size() > 0) {
                worksRv.mFootViews.get(0).setVisibility(View.GONE);
                worksRv.isnomore = false;
            }
        }
    }

    @Override
    public void noData() {
        if (mIsViewDestroyed) {
            return;
        }
        // Filling with an empty list in replace mode clears any rows left from an earlier load.
        adapter.fillData(new ArrayList<VideoModel>(), true);
        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        Drawable noNetworkIcon = getResources().getDrawable(R.mipmap.no_data_hint);
        noNetworkIcon.setBounds(0, 0, noNetworkIcon.getMinimumWidth(), noNetworkIcon.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, noNetworkIcon, null, null);
        if (fromWhere == 3 && userId == currentUserId) {
            PreferencesUtils.putBoolean(activity, "save_guide_publish_video_info", false);
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            // page is incremented before the request, so showVideoList sees the new number when
            // the result arrives.
            presenter.getVideoList(userId, ++page);
        }
    }

    /**
     * POSTING runs the handler on whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus eventBus) {
        // Because && binds tighter than ||, this is three alternatives: a non-zero event kind
        // while this list is kind 2, kind 0 while this list is kind 7, or a non-zero event kind
        // while this list is kind 3.
        if (eventBus != null && eventBus.fromWhere != 0 && fromWhere == 2
                || eventBus.fromWhere == 0 && fromWhere == 7
                || eventBus.fromWhere != 0 && fromWhere == 3) {
            // Before reloading from page 1, a ShowFloatButtonEveBus is posted.
            EventBus.getDefault().post(new ShowFloatButtonEveBus());
            page = 1;
            presenter.getVideoList(userId, page);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateLikeWorks(UpdateLikeWorksEveBus eventBus) {
        //在点赞和取消点赞后，刷新数据源，更新数据列表
        if (presenter != null && (fromWhere == 4 || fromWhere == 3)) {
            page = 1;
            presenter.getVideoList(userId, page);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDelLikeVideo(DelLikeVideoFinishEveBus eventBus) {
        // Only list kind 4 reloads when a liked video is deleted.
        if (presenter != null && fromWhere == 4) {
            page = 1;
            presenter.getVideoList(userId, page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The view is unbound before the fragment stops receiving bus events.
        EventBus.getDefault().unregister(this);
    }
}
