/*
 * Shows a vertical, page-snapping feed of videos with pull-to-refresh and load-more, driven by
 * Presenter_SingleVideoList through the Inter_SingleVideoList callbacks. Each onStart asks for a
 * play token. When the token arrives, showPlayTokenInfo creates the adapter if needed and passes
 * it the token, then either loads the first list (on the first start only) or replays the item
 * that called getNewToken. pageIndex tells showVideoList whether to replace or extend the data.
 * Share and privacy events come from EventBus and are filtered to this page.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.SingleVideoAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.ShareModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.model.eventbus.ListVideoPlayStatusEveBus;
import com.elnerix.gua.model.eventbus.ShareVideoEveBus;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthEveBus;
import com.elnerix.gua.presenter.Presenter_SingleVideoList;
import com.elnerix.gua.presenter.mvpinterface.Inter_SingleVideoList;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.VideoCommentDialog;
import com.elnerix.gua.widget.LoadMoreOnScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleVideoListFragment extends BaseFragment implements Inter_SingleVideoList{
    Unbinder unbinder;
    @BindView(R.id.single_video_rv)
    RecyclerView singleVideoRv;
    @BindView(R.id.refresh_tl)
    SwipeRefreshLayout refreshTl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.buffer_view)
    View bufferView;

    private Activity activity;
    /**
     * Only ever 1 after a refresh or 2 after a load-more. It starts at 1, so the first list loaded
     * replaces any adapter data.
     */
    private int pageIndex = 1;
    private SingleVideoAdapter adapter;
    private Presenter_SingleVideoList presenter;
    /**
     * Starts at -1 and is raised after each token request in onStart. The token result of the
     * first start therefore sees -1 or 0 and loads the list, while later starts see 1 or more and
     * skip it.
     */
    private int startCount = -1;//记录onStart的次数，首次启动时加载视频数据
    private VideoToken playToken;
    /**
     * Set by getNewToken and cleared when the next token arrives. While set, showPlayTokenInfo
     * replays playPosition instead of taking its normal path.
     */
    private boolean repeatPlay;
    private int playPosition;

    public static SingleVideoListFragment newInstance() {
        return new SingleVideoListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_video, container, false);
        unbinder = ButterKnife.bind(this, view);

        initViews();
        initListeners();
        return view;
    }


    /**
     * Places the refresh spinner so it moves from 180 to 400 pixels from the top, and snaps one
     * video per page. An adapter that outlived an earlier view is attached to the new
     * RecyclerView, since the fragment outlives its views.
     */
    private void initViews() {
        //设置下拉刷新指示器的位置
        refreshTl.setProgressViewOffset(false, 180, 400);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        singleVideoRv.setLayoutManager(linearLayoutManager);

        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(singleVideoRv);      //将recyclerView与helper关联起来

        if (presenter == null) {
            presenter = new Presenter_SingleVideoList(activity, this);
        }
        if (adapter != null) {
            singleVideoRv.setAdapter(adapter);
        }
    }

    private void initListeners() {
        refreshTl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets pageIndex before requesting page 1, so the result replaces the
                // current list.
                pageIndex = 1;
                presenter.getVideoList(1);
            }
        });

        LoadMoreOnScrollListener loadMoreOnScrollListener = new LoadMoreOnScrollListener(new LoadMoreOnScrollListener.Listener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // pageIndex is set before the request so that showVideoList adds the result
                // instead of replacing the list.
                pageIndex = 2;
                if (presenter != null) {
                    presenter.getVideoList(2);
                }
            }
        }, singleVideoRv.getContext());

        singleVideoRv.addOnScrollListener(loadMoreOnScrollListener);
    }


    @Override
    public void onStart() {
        super.onStart();

        //获取播放需要的播放信息
        presenter.getPlayToken();
        // The count is raised after the token request, so the first start leaves it at 0 when the
        // token handling checks it.
        startCount++;
    }

    //显示评论列表弹窗
    public void showCommentListPopWindow(long videoId, long commentUserId, int commentCount) {
        // Opens the comment dialog through the activity's FragmentManager under a fixed tag,
        // passing it the video id, the comment user and the comment count.
        FragmentManager manager = activity.getFragmentManager();
        VideoCommentDialog commentFragment =
                VideoCommentDialog.newInstance(videoId, commentUserId, commentCount, 1);
        commentFragment.show(manager, "tag_homepage_comment_dialog_fragment");
    }

    @Override
    public void showVideoList(List<VideoModel> data, boolean hasNext) {
        // Skipped once the view is destroyed. Otherwise the hint is hidden and, for a refresh
        // result, the spinner is stopped.
        if (!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            if (pageIndex == 1) {
                refreshTl.setRefreshing(false);
            }

            if (data != null && data.size() > 0) {
                if (pageIndex == 1) {
                    //第一次刷新，应该把之前的删除了重新加载
                    adapter.fillData(data, true);
                } else {
                    // Later pages go in with false instead of true, so the earlier items are not
                    // cleared first.
                    adapter.fillData(data, false);
                }
            }
        }
    }

    @Override
    public void showPlayTokenInfo(VideoToken videoToken) {
        // A null token is ignored completely, which leaves any pending repeatPlay flag set for the
        // next token.
        if (videoToken != null) {
            playToken = videoToken;
            // The adapter is created only when the first token arrives while the view is bound;
            // until then there is nothing to show videos in.
            if (adapter == null && singleVideoRv != null) {
                adapter = new SingleVideoAdapter(activity, this);
                singleVideoRv.setAdapter(adapter);
            }
            if (adapter != null) {
                adapter.setVideoToken(videoToken);
                if (!repeatPlay) {
                    // With startCount at -1 or 0 the list is loaded when the network is connected;
                    // otherwise a no-network hint is shown with an icon above it. Later starts
                    // only refresh the token.
                    if (startCount <= 0) {
                        //说明是第一次开启本页面，需要加载视频数据
                        //判断网络环境，有网络加载数据，没有网络给一个无网络的提示
                        if (NetWorkUtils.isNetConnected(activity)) {
                            presenter.getVideoList(0);
                        } else {
                            noDataHintTv.setVisibility(View.VISIBLE);
                            noDataHintTv.setText(R.string.page_no_network_hint);
                            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //设置边界
                            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                } else {
                    // The flag is cleared before replaying, so a token fetched later by onStart
                    // takes the normal path again.
                    repeatPlay = false;
                    adapter.repeatPlay(playPosition);
                }
            }
        }
    }

    /**
     * Requests a new token and records which item to replay once showPlayTokenInfo receives it.
     * Nothing happens if the presenter is missing.
     */
    public void getNewToken(int position) {
        if (presenter != null) {
            presenter.getPlayToken();
            repeatPlay = true;
            playPosition = position;
        }
    }

    /**
     * 更新当前用户是否喜欢该视频信息
     *
     * @param videoId
     * @param userId
     */
    public void updateLikeStatus(long videoId, long userId) {
        presenter.likeVideo(videoId, userId);
    }

    @Override
    public void noData() {
        // Only stops the refresh spinner; the current list and hint stay as they are.
        if (!mIsViewDestroyed) {
            refreshTl.setRefreshing(false);
        }
    }

    /**
     * 分享视频，统计分享次数等信息
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventShareVideo(ShareVideoEveBus event) {
        // Only events with fromWhere 1 are handled here. Sharing also needs a saved user whose
        // icon is not empty.
        if (event != null && event.data != null && event.fromWhere == 1) {
            VideoModel videoModel = event.data;
            UserModel userModel = SaveModelToSPUtil.getUserData();
            if (videoModel == null || userModel == null || StringUtils.isEmpty(userModel.getUserIcon())) {
                return;
            }

            // The share link carries the value of getVideoAliyunId and the current user's id as
            // query parameters.
            String shareUrl = "http://wap.share.example/h5/app_share/shareVideo.html?videoAliyunId=" + videoModel.getVideoAliyunId() + "&UserId=" + userModel.getUserId();

            //获取Title数据
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(PageRelatedUtil.getRandomString(videoModel.getVideoUserName()));
            // When the video has no description, the content falls back to a fixed resource
            // string.
            if (!StringUtils.isEmpty(videoModel.getVideoDesc())) {
                shareModel.setContent(videoModel.getVideoDesc());
            } else {
                shareModel.setContent(getResources().getString(R.string.share_content_other));
            }
            shareModel.setUrl(shareUrl);
            shareModel.setVideoId(videoModel.getVideoId());
            shareModel.setAuth(videoModel.getVideoPrivate());
            shareModel.setUserId(videoModel.getVideoUserId());
            shareModel.setUserName(videoModel.getVideoUserName());

            shareModel.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua");
            shareModel.setImageUrl(videoModel.getVideoIcon());
            shareModel.setFromWhere(2);
            shareModel.setFromWherePage(1);
            shareModel.setVideoAliyunId(videoModel.getVideoAliyunId());
            shareModel.setVideoToken(playToken);
            // refreshTl is the view the share options are shown from. After that, the presenter is
            // asked to count the share.
            ShareUtils.shareOption(refreshTl, activity, shareModel);

            //更新分享次数
            presenter.shareVideoCount(videoModel.getVideoId());
        }
    }

    /**
     * 更新视频的权限设置
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateVideoAuth(UpdateVideoAuthEveBus event) {
        // Events with any other fromWhere are ignored; matching ones go straight to the presenter
        // along with their fromWhere.
        if (event != null && event.fromWhere == 1) {
            presenter.updateVideoAuthority(event.videoId, event.auth, event.fromWhere);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Every pause posts a play-status event with value 1 to the default EventBus.
        EventBus.getDefault().post(new ListVideoPlayStatusEveBus(1));
    }

    /**
     * The null checks cover calls that arrive after onDestroyView has cleared the binding.
     */
    public void hideBufferAnimation() {
        if (bufferView != null) {
            bufferView.clearAnimation();
        }
    }

    public void showBufferAnimation() {
        if (bufferView != null) {
            Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.buffer_zoom);
            bufferView.startAnimation(operatingAnim);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the view fields, which is why the callbacks check mIsViewDestroyed or
        // null first.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the registration made in onCreate and removes the adapter from the default EventBus
        // as well.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }
}
