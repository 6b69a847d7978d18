/*
 * Shows a vertical list of videos that snaps to one item at a time, and drives it from a presenter
 * through the Inter_VideoList callbacks. onStart asks for a play token when the network is up.
 * showPlayTokenInfo stores the token and loads the list in one of three modes: a passed video
 * followed by recommendations, a category list when classifyKey is set, or otherwise the list for
 * relatedId. Pull-to-refresh and scroll-to-end reuse the same modes and set the shared isRefresh
 * flag, which showVideoList reads to decide whether a response replaces the adapter's data or is
 * appended to it. Share and visibility-change events arrive over EventBus.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.VideoListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.ShareModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.model.eventbus.ShareVideoEveBus;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthEveBus;
import com.elnerix.gua.presenter.Presenter_VideoList;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoList;
import com.elnerix.gua.util.CommentDialog;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.VideoCommentDialog;
import com.elnerix.gua.widget.CustomLoadmoreLisenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 视频列表页
 */

public class VideoListActivity extends BaseActivity implements Inter_VideoList {

    /**
     * Intent extra keys read in initIntentData; missing int and long extras default to 0.
     */
    public static final String TAG_FROM_WHERE = "VideoListActivity.tag_from_where";
    public static final String TAG_RELATED_ID = "VideoListActivity.tag_related_id";
    public static final String TAG_CLASSIFY_KEY = "VideoListActivity.tag_classify_key";
    public static final String TAG_CURRENT_PAGE = "VideoListActivity.tag_current_page";
    public static final String TAG_CURRENT_INDEX = "VideoListActivity.tag_current_index";
    public static final String TAG_SINGLE_VIDEO_DATA = "VideoListActivity.tag_single_video_data";

    @BindView(R.id.single_video_rv)
    RecyclerView singleVideoRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.buffer_view)
    View bufferView;
    @BindView(R.id.video_list_layout)
    RelativeLayout videoListLayout;

    /**
     * Passed unchanged to the presenter's constructor.
     */
    private int fromWhere;//从哪进入
    /**
     * Page number sent with paged requests; refresh lowers it by one (never below 1) and load-more
     * raises it by one.
     */
    private int currentPage;
    private long relatedId;
    /**
     * Position scrolled to once, after the first response whose page is long enough; needScroll
     * makes this happen only once.
     */
    private int currentIndex;//当前index
    private String classifyKey;
    private boolean needScroll = true;
    private Presenter_VideoList presenter;
    /**
     * Set before each request so showVideoList knows whether the response replaces (true) or is
     * appended to (false) the adapter's data.
     */
    private boolean isRefresh = true;
    /**
     * Copied from the last showVideoList call; while false, onLoadMore sends no request.
     */
    private boolean hasMore;//是否有更多数据
    /**
     * Latest token from showPlayTokenInfo, handed to the adapter and to every share model.
     */
    private VideoToken videoToken;
    private VideoListAdapter adapter;
    /**
     * When non-null, every load path switches to the recommendation requests instead of paged
     * ones.
     */
    private VideoModel singleVideo;
    /**
     * Position to replay once the token requested by getNewToken arrives.
     */
    private int playIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        // Registration is required for the @Subscribe methods below to receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initIntentData();
        initListeners();
    }

    private void initIntentData() {
        Intent intent = getIntent();

        fromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);
        currentPage = intent.getIntExtra(TAG_CURRENT_PAGE, 0);
        relatedId = intent.getLongExtra(TAG_RELATED_ID, 0);
        currentIndex = intent.getIntExtra(TAG_CURRENT_INDEX, 0);
        classifyKey = intent.getStringExtra(TAG_CLASSIFY_KEY);
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing single-video entry yields null and selects the paged modes.
        singleVideo = (VideoModel) intent.getExtras().getSerializable(TAG_SINGLE_VIDEO_DATA);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        singleVideoRv.setLayoutManager(manager);
        // Makes each scroll settle on a single item, so the list pages item by item.
        new PagerSnapHelper().attachToRecyclerView(singleVideoRv);

        adapter = new VideoListAdapter(this);
        singleVideoRv.setAdapter(adapter);

        // The presenter is created only once and receives fromWhere.
        if (presenter == null) {
            presenter = new Presenter_VideoList(this, this, fromWhere);
        }
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    isRefresh = true;
                    // 下拉刷新时页数-1，最小为1
                    if (currentPage >= 2) {
                        // Example: opened at page 3, a refresh requests page 2 and a later
                        // load-more requests page 3 again; from page 0 or 1 a refresh requests
                        // page 1.
                        currentPage = currentPage - 1;
                    } else {
                        currentPage = 1;
                    }

                    if (singleVideo != null) {
                        // Single-video mode ignores currentPage; refresh passes 1 here, while
                        // load-more and the first load pass 2.
                        presenter.getRecommendList(1);
                    } else {
                        if (!StringUtils.isEmpty(classifyKey)) {
                            presenter.getClassifyDatas(classifyKey, currentPage);
                        } else {
                            presenter.getVideoList(relatedId, currentPage);
                        }
                    }
                }
            }
        });

        singleVideoRv.addOnScrollListener(new CustomLoadmoreLisenter() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The footer state is set to loading before the request; showVideoList or
                    // noData later set it to complete or end.
                    adapter.setLoadState(adapter.LOADING);
                    // Makes the coming response append after the current items.
                    isRefresh = false;
                    if (presenter != null) {
                        if (singleVideo != null) {
                            presenter.getRecommendList(2);
                        } else {
                            if (!StringUtils.isEmpty(classifyKey)) {
                                // The page is advanced before the request is sent, so the next
                                // load-more continues from this page.
                                currentPage += 1;
                                presenter.getClassifyDatas(classifyKey, currentPage);
                            } else {
                                currentPage += 1;
                                presenter.getVideoList(relatedId, currentPage);
                            }
                        }
                    }

                }
            }
        });

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // List requests are sent only from showPlayTokenInfo, so without a network no list is
        // loaded. Because onStart runs again each time the activity returns to the foreground,
        // each return fetches a new token and reloads the current mode.
        if (NetWorkUtils.isNetConnected(this)) {
            presenter.getPlayToken(false);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void showVideoList(List<VideoModel> datas, boolean hasNext) {
        // Drops presenter responses that arrive after the view has been torn down.
        if (mIsViewDestroyed) {
            return;
        }

        hasMore = hasNext;
        noDataHintTv.setVisibility(View.GONE);
        // The token is handed over again before new items are added, so those items see the
        // current token.
        adapter.setVideoToken(videoToken);
        // A null or empty page leaves the adapter's data unchanged.
        if (null != datas && datas.size() > 0) {
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
                adapter.fillData(datas, true);
            } else {
                adapter.setLoadState(adapter.LOADING_COMPLETE);
                adapter.fillData(datas, false);
            }
        }

        // The end state is shown only beyond page 1; a list that fits on one page shows no end
        // marker.
        if (!hasNext && currentPage > 1) {
            adapter.setLoadState(adapter.LOADING_END);
        }

        // currentIndex is compared with the size of this response only. Example: index 12 with a
        // first page of 10 items does not scroll, and needScroll stays true for the next response.
        if (needScroll && null != datas && currentIndex < datas.size()) {
            singleVideoRv.scrollToPosition(currentIndex);
            needScroll = false;
        }
    }

    @Override
    public void showPlayTokenInfo(VideoToken token, boolean isReplay) {
        if (adapter != null) {
            videoToken = token;
            adapter.setVideoToken(videoToken);

            // With false the list for the current mode is loaded; with true only playIndex is
            // replayed with the new token.
            if (!isReplay) {
                if (singleVideo != null) {
                    // The passed video replaces the adapter's data first; with isRefresh false,
                    // the recommendations that follow are appended after it.
                    this.isRefresh = false;
                    List<VideoModel> datas = new ArrayList<VideoModel>();
                    datas.add(singleVideo);
                    adapter.fillData(datas, true);
                    presenter.getRecommendList(2);
                } else {
                    // Paged modes replace the list with the page at currentPage.
                    this.isRefresh = true;
                    if (!StringUtils.isEmpty(classifyKey)) {
                        presenter.getClassifyDatas(classifyKey, currentPage);
                    } else {
                        presenter.getVideoList(relatedId, currentPage);
                    }
                }
            } else {
                // Replays the position stored by getNewToken, now using the new token.
                adapter.repeatPlay(playIndex);
            }
        }
    }

    @Override
    public void noData() {
        if (mIsViewDestroyed) {
            return;
        }

        // Stops the refresh spinner and resets the footer state, but leaves existing list items in
        // place behind the hint.
        refreshLayout.setRefreshing(false);
        adapter.setLoadState(adapter.LOADING_COMPLETE);
        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Forwards the activity's resume and pause to the adapter.
            adapter.onResume(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    /**
     * @param videoId     视频id
     */
    public void updateLikeStatus(long videoId, long userId) {

        presenter.likeVideo(videoId, userId);
    }

    public void showCommentListPopWindow(long videoId, long userId, int position) {
        FragmentManager manager = getFragmentManager();
        // The two dialogs use different fragment tags, so the fragment manager keeps them apart.
        VideoCommentDialog df = VideoCommentDialog.newInstance(videoId, userId, position, 3);
        df.show(manager, "tag_homepage_comment_dialog_fragment");
    }

    public void showSingleCommentPopWindow(long videoId, long userId) {
        FragmentManager manager = getFragmentManager();
        CommentDialog df = CommentDialog.newInstance(videoId, userId);
        df.show(manager, "tag_single_comment_dialog_fragment");
    }

    public void hideBufferAnimation() {
        if (bufferView != null) {
            bufferView.setVisibility(View.GONE);
            // Stops the zoom animation started in showBufferAnimation as well as hiding the view.
            bufferView.clearAnimation();
        }
    }

    public void showBufferAnimation() {
        if (bufferView != null) {
            bufferView.setVisibility(View.VISIBLE);
            // The animation is loaded again on every call.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.buffer_zoom);
            bufferView.startAnimation(animation);
        }
    }

    public void getNewToken(int currentPosition) {
        if (presenter != null) {
            presenter.getPlayToken(true);
            // playIndex is stored after the request is sent, so the replay in showPlayTokenInfo
            // sees it only if the token callback runs after this method returns.
            playIndex = currentPosition;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventShareVideo(ShareVideoEveBus eventBusModel) {
        // POSTING runs this on the thread that posted the event; only events with fromWhere equal
        // to 2 and a video are handled.
        if (null != eventBusModel && null != eventBusModel.data && eventBusModel.fromWhere == 2) {
            VideoModel data = eventBusModel.data;

            UserModel userData = SaveModelToSPUtil.getUserData();
            // Sharing needs saved user data with a non-empty icon; otherwise the event is ignored
            // and no share count is sent.
            if (null != data && null != userData && !StringUtils.isEmpty(userData.getUserIcon())) {
                // The share link combines the video's getVideoAliyunId() value with the current
                // user's id.
                String shareUrl = "http://wap.share-video.example/h5/app_share/shareVideo.html?videoAliyunId=" + data.getVideoAliyunId() + "&UserId=" + userData.getUserId();
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(PageRelatedUtil.getRandomString(data.getVideoUserName()));
                if (!StringUtils.isEmpty(data.getVideoDesc())) {
                    shareModel.setContent(data.getVideoDesc());
                } else {
                    // Falls back to a fixed string when the video has no description.
                    shareModel.setContent(getResources().getString(R.string.share_content_other));
                }
                shareModel.setUrl(shareUrl);
                shareModel.setVideoId(data.getVideoId());
                //用来执行权限修改
                shareModel.setAuth(data.getVideoPrivate());
                shareModel.setUserId(data.getVideoUserId());
                shareModel.setUserName(data.getVideoUserName());
                shareModel.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua");
                shareModel.setImageUrl(data.getVideoIcon());
                shareModel.setFromWhere(2);
                shareModel.setFromWherePage(14);
                shareModel.setVideoAliyunId(data.getVideoAliyunId());
                shareModel.setVideoToken(videoToken);

                // videoListLayout is passed as the view that the share options are shown from.
                ShareUtils.shareOption(videoListLayout, this, shareModel);

                //统计分享次数
                presenter.shareVideoCount(data.getVideoId());
            }
        }
    }

    /**
     * 更新视频权限
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateVideoAuth(UpdateVideoAuthEveBus eventBusModel) {
        if (null != eventBusModel && eventBusModel.fromWhere == 14) {
            // Only events whose fromWhere equals 14 are forwarded to the presenter, along with
            // that value.
            presenter.updateVideoAuthority(eventBusModel.videoId, eventBusModel.auth, eventBusModel.fromWhere);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both the activity and the adapter from the default EventBus.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(adapter);
    }
}
