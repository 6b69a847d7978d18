/*
 * Shows a vertically paged, full-screen list of videos and plays the one in view, with each page
 * owning its own Aliyun player. The presenter delivers pages of VideoModel to showVideoList, which
 * fills the shared videos list. VideoPagerAdapter builds each page's views plus a PlayerInfo
 * holding that page's AliyunVodPlayer, caching it in playerInfos until the page is destroyed. When
 * a page settles at offset 0, the page transformer makes its player the current one in the player
 * field and prepares its source: either the stored URL, or one fetched through getNewVideoUrl and
 * delivered to showNewVideoUrl. Lifecycle callbacks and setCurrentStatus pause and resume that
 * current player, and onDestroy releases every cached one.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.model.eventbus.ShareVideoEveBus;
import com.elnerix.gua.model.eventbus.VideoLeftRightDataEveBus;
import com.elnerix.gua.presenter.Presenter_SingleVideoList;
import com.elnerix.gua.presenter.mvpinterface.Inter_SingleVideoList;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.ViewUtils;
import com.elnerix.gua.widget.AutoFillLayout3;
import com.elnerix.gua.widget.CircleImageView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 竖排视频的Fragment
 */
public class VideoListFragment extends BaseFragment implements Inter_SingleVideoList {
    @BindView(R.id.vertical_view_pager)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    Unbinder binding;
    /**
     * Host activity captured in onAttach; used as the Context for the presenter, the players,
     * toasts and navigation.
     */
    private Activity activity;
    /**
     * Player of the page last started by the transformer, and the one that onPause, resumePlayback
     * and showNewVideoUrl act on; the adapter's cache owns it, so this field only borrows it.
     */
    private AliyunVodPlayer player;
    /**
     * Index into videos of the selected page, set in onPageSelected and read by the transformer to
     * find the page to start.
     */
    private int currentPosition;
    private VideoPagerAdapter pagerAdapter;
    private List<VideoModel> videos;
    private Presenter_SingleVideoList presenter;
    /**
     * Page of results last requested; 1 means a first load, which replaces the list instead of
     * appending to it.
     */
    private int pageNo = 1;
    /**
     * Taken from the latest response; gates the request for the next page when the last item is
     * selected.
     */
    private boolean hasMore;
    /**
     * Play icon of the current page, assigned together with player so resumePlayback can hide it.
     */
    private ImageView playStatusView;
    private int currentStatus = 1;//当前状态（1表示在前台，2表示在后台）

    public static VideoListFragment newInstance() {
        VideoListFragment videoListFragment = new VideoListFragment();
        return videoListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity; any other Context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = (View) inflater.inflate(R.layout.fragment_video_list, container, false);
        // Binding has to happen before initViews, which uses noDataHintTv and verticalViewPager;
        // the Unbinder is kept for onDestroyView.
        binding = ButterKnife.bind(this,view);
        initViews();
        return view;
    }

    private void initViews() {
        // Created once and reused if the view is rebuilt, since the fragment instance can outlive
        // its view.
        if (presenter == null) {
            presenter = new Presenter_SingleVideoList(activity, this);
        }
        //网络不可用
        if (!NetWorkUtils.isNetConnected(activity)) {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first; the icon then sits above the hint text.
            Drawable noNetwork = getResources().getDrawable(R.mipmap.no_network_icon);
            noNetwork.setBounds(0, 0, noNetwork.getMinimumWidth(),
                    noNetwork.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, noNetwork, null, null);
        }else{
            // The first page is requested only when a connection is available; the answer arrives
            // in showVideoList.
            presenter.getVideoList(pageNo);
        }
        // Keeps the neighbouring page on each side alive, so those pages and their players are
        // built before they are scrolled to.
        verticalViewPager.setOffscreenPageLimit(1);
        // ViewPager添加页面改变监听器
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Set first because the transformer reads currentPosition to look up the page to
                // start.
                currentPosition = position;
                //-----------发送事件更新相应的界面------------
                VideoLeftRightDataEveBus videoLeftRightDataEveBus = new VideoLeftRightDataEveBus(videos.get(currentPosition));
                // Posts the selected video so EventBus subscribers can refresh their views for it.
                EventBus.getDefault().post(videoLeftRightDataEveBus);
                // Here player still holds the page last started by the transformer, normally the
                // one being left, so it is rewound and paused; the transformer later switches
                // player to the new page.
                if (player != null) {
                    player.seekTo(0);
                    player.pause();
                }
                if (videos != null && position == videos.size() - 1 && hasMore) {    //当前页面到了最后一页，下标从0开始，所以长度-1,并且还有更多的视频信息
                    // Example: with 10 videos and hasMore true, selecting index 9 requests page 2,
                    // whose items showVideoList appends.
                    pageNo++;
                    presenter.getVideoList(pageNo);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Used as a hook for a page settling rather than for animation; an offset of exactly 0
        // means the page sits fully in view.
        verticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View view, float position) {
                // 只要显示了当前页面，立即开始播放对应的视频
                if (position == 0) {
                    // Null if the adapter has not built the page at that index yet, in which case
                    // nothing starts.
                    PlayerInfo info = pagerAdapter.findByPosition(currentPosition);
                    if (info != null) {
                        info.player.resume();
                        // From here on, the lifecycle methods and showNewVideoUrl act on this
                        // page's player and icon.
                        player = info.player;
                        playStatusView = info.playStatusView;
                        String localSource = info.url;
                        // A non-empty stored URL is prepared directly; the player was set to
                        // auto-play in createPlayerInfo, so playback follows preparation.
                        if (localSource != null && !localSource.equals("")) {
                            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                            alsb.setSource(localSource);
                            AliyunLocalSource source = alsb.build();
                            info.player.prepareAsync(source);
                        }else{
                            //通过videoId去获取对应的视频地址
                            presenter.getNewVideoUrl(info.videoId,videos.get(currentPosition).getVideoAliyunId(),0);
                        }
                    }
                }
            }
        });
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVideoList(List<VideoModel> videos, boolean hasMore) {
        // Results are dropped while mIsViewDestroyed is set, because unbinding has nulled the
        // bound views.
        if(!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            this.hasMore = hasMore;
            // The adapter is created on the first result, so until data arrives the pager has no
            // pages and no players exist.
            if (pagerAdapter == null) {
                pagerAdapter = new VideoPagerAdapter();
                verticalViewPager.setAdapter(pagerAdapter);
            }
            // Page 1 replaces the list with the incoming one. Later pages append only items not
            // already present by equals, so a video repeated across pages keeps its first
            // position.
            if (pageNo == 1) {
                if (this.videos != null && this.videos.size() > 0) {
                    this.videos.clear();
                }
                this.videos = videos;
            } else {
                for (VideoModel video : videos) {
                    if (!this.videos.contains(video))
                        this.videos.add(video);
                }
            }
            // Adds pages for new items; because getItemPosition is not overridden, existing pages
            // keep their views and players.
            pagerAdapter.notifyDataSetChanged();
            // onPageSelected does not fire for the initial page, so the event for item 0 is posted
            // here; it is posted again after every load while the position is still 0.
            if (currentPosition == 0) {
                EventBus.getDefault().post(new VideoLeftRightDataEveBus(this.videos.get(currentPosition)));
            }
        }
    }

    @Override
    public void showPlayTokenInfo(VideoToken videoToken) {
    }

    @Override
    public void showNewVideoUrl(String newVideoUrl,int position) {
        // Prepares the URL on the current player, whichever page asked for it. A null or empty
        // URL, or a missing current player, is ignored.
        if(newVideoUrl != null && !newVideoUrl.equals("") && player != null){
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(newVideoUrl);
            AliyunLocalSource source = alsb.build();
            player.prepareAsync(source);
        }
    }

    @Override
    public void noData() {

    }

    private void resumePlayback() {
        if (player != null) {           //恢复播放
            player.resume();
            // playStatusView is assigned together with player in the transformer, so it is set
            // whenever player is.
            playStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment marked as background through setCurrentStatus(2) stays paused when the host
        // resumes.
        if (currentStatus == 1) {       //等于1的时候表示在前面
            resumePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without rewinding, so resumePlayback continues from the same point.
        if (player != null) {           //暂停
            player.pause();
        }
    }

    protected void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Records foreground (1) or background (2) and applies it at once through onResume or onPause.
     * Any other value is only stored, and from then on onResume skips playback.
     */
    public void setCurrentStatus(int status) {
        this.currentStatus = status;
        if(status == 1){
            onResume();
        }else if(status == 2){
            onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views are cleared; the adapter and its players stay alive until
        // onDestroy.
        binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if no list ever arrived.
        if (pagerAdapter != null) {
            pagerAdapter.releaseAll();
        }
        stopPlay();
        // Cleared so that later pause and resume calls do nothing.
        player = null;
    }

    /**
     * Builds one page per video and gives each instantiated page its own player in a PlayerInfo,
     * which stays cached until destroyItem releases it.
     */
    class VideoPagerAdapter extends PagerAdapter {

        // 页面缓存
        List<PlayerInfo> playerInfos = new LinkedList<PlayerInfo>();

        /**
         * Reads the fragment's videos list directly, so every change to that list must be followed
         * by notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key object, so a reference
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final VideoModel videoModel = videos.get(position);
            // Inflated without a parent; it is added to the container at the end of this method.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_single_video_item, null);
            view.setId(position);
            ImageView videoCoverIv = (ImageView) ViewUtils.find(view, R.id.video_cover_iv);
            final ImageView playStatusIv = (ImageView) ViewUtils.find(view, R.id.play_status_iv);
            TextView raceNameTv = (TextView) ViewUtils.find(view, R.id.race_name_tv);
            LinearLayout raceLayout = (LinearLayout) ViewUtils.find(view, R.id.race_layout);
            TextView authorityTv = (TextView) ViewUtils.find(view, R.id.video_authority_tv);
            CircleImageView portraitIv = (CircleImageView) ViewUtils.find(view, R.id.portrait_iv);
            TextView nameTv = (TextView) ViewUtils.find(view, R.id.name_tv);
            final TextView followStatusTv = (TextView) ViewUtils.find(view, R.id.follow_status_tv);
            LinearLayout personalInfoLl = (LinearLayout) ViewUtils.find(view, R.id.personal_info_ll);
            TextView titleTv = (TextView) ViewUtils.find(view, R.id.title_tv);
            AutoFillLayout3 hintUserCl = (AutoFillLayout3) ViewUtils.find(view, R.id.hint_user_cl);
            TextView musicNameTv = (TextView) ViewUtils.find(view, R.id.music_name_tv);
            TextView commentHint = (TextView) ViewUtils.find(view, R.id.comment_hint_tv);
            final ImageButton likeStatus = (ImageButton) ViewUtils.find(view, R.id.like_status_iv);
            TextView likeCountTv = (TextView) ViewUtils.find(view, R.id.like_count_tv);
            ImageButton commentIv = (ImageButton) ViewUtils.find(view, R.id.comment_iv);
            TextView commentCountTv = (TextView) ViewUtils.find(view, R.id.comment_count_tv);
            ImageButton shareIv = (ImageButton) ViewUtils.find(view, R.id.share_iv);
            TextView shareCountTv = (TextView) ViewUtils.find(view, R.id.share_count_tv);
            TextureView videoSurfaceView = (TextureView) ViewUtils.find(view, R.id.textureView);
            // Falls back to the default cover when the icon URL is null or empty; the portrait
            // below follows the same rule.
            if(videoModel.getVideoIcon() != null && !videoModel.getVideoIcon().equals("")){
                ImageShowUtils.showBitmapResource(activity, videoCoverIv, videoModel.getVideoIcon(), R.mipmap.default_card_big);
            }else{
                videoCoverIv.setImageResource(R.mipmap.default_card_big);
            }
            if(videoModel.getVideoUserIcon() != null && !videoModel.getVideoUserIcon().equals("")) {
                ImageShowUtils.showBitmapResource(activity, portraitIv, videoModel.getVideoUserIcon(),R.mipmap.default_portrait);
            }else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }
            nameTv.setText(videoModel.getVideoUserName());
            if(videoModel.getAttentionStatus() == 0){   //未关注
                followStatusTv.setVisibility(View.VISIBLE);
                followStatusTv.setBackgroundResource(R.drawable.color_6e51cc_80_26px_solid_shape);
                followStatusTv.setText("关注");
            }else{                                      //已关注
                followStatusTv.setVisibility(View.GONE);
            }
            if(videoModel.getVideoDesc() != null && !videoModel.getVideoDesc().equals("")) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(videoModel.getVideoDesc());
            }else{
                titleTv.setVisibility(View.GONE);
            }
            musicNameTv.setSelected(true);
            if(videoModel.getAudio() != null){
                String musicName = "";
                // Types 1 and 2 show "name - author", type 3 shows the original-sound label with
                // the uploader's name, and any other type leaves the text empty.
                switch (videoModel.getAudio().getAudioType()){
                    case 1:
                    case 2:
                        musicName = videoModel.getAudio().getAudioName() + " - " + videoModel.getAudio().getAudioAuthor();
                        break;
                    case 3:         //3：用户使用原声
                        musicName = "创作的原声 - " + videoModel.getVideoUserName();
                        break;
                }
                // Repeats the text four times with two spaces between, e.g. "A - B" becomes "A - B
                // A - B  A - B  A - B"; for an unknown type the result is six spaces.
                musicName = musicName + "  " + musicName + "  " + musicName + "  " + musicName;
                musicNameTv.setText(musicName);
            }
            // Counts above 9999 are shown in ten-thousands, with one truncated decimal taken from
            // the thousands digit: 12345 gives temp "12", last digit 2, so "1.2w"; 12999 also
            // gives "1.2w"; 20000 gives temp "20", so "2w". Counts up to 9999 are shown as plain
            // numbers, and negative counts show "0". The comment and share counts below follow the
            // same rule.
            if(videoModel.getPraiseCnt() >= 0){
                if(videoModel.getPraiseCnt() > 9999){
                    String temp = String.valueOf(videoModel.getPraiseCnt() / 1000);
                    if(temp.substring(temp.length() - 1,temp.length()).equals("0")){
                        likeCountTv.setText(videoModel.getPraiseCnt()/10000 + "w");
                    }else{
                        likeCountTv.setText(videoModel.getPraiseCnt()/10000 + "." + temp.substring(temp.length() - 1,temp.length()) + "w");
                    }
                }else{
                    likeCountTv.setText(String.valueOf(videoModel.getPraiseCnt()));
                }
            }else{
                likeCountTv.setText("0");
            }
            if(videoModel.getCommentCnt() >= 0){
                if(videoModel.getCommentCnt() > 9999){
                    String temp = String.valueOf(videoModel.getCommentCnt() / 1000);
                    if(temp.substring(temp.length() - 1,temp.length()).equals("0")){
                        commentCountTv.setText(videoModel.getCommentCnt()/10000 + "w");
                    }else{
                        commentCountTv.setText(videoModel.getCommentCnt()/10000 + "." + temp.substring(temp.length() - 1,temp.length()) + "w");
                    }
                }else{
                    commentCountTv.setText(String.valueOf(videoModel.getCommentCnt()));
                }
            }else{
                commentCountTv.setText("0");
            }
            if(videoModel.getShareCnt() >= 0){
                if(videoModel.getShareCnt() > 9999){
                    String temp = String.valueOf(videoModel.getShareCnt() / 1000);
                    if(temp.substring(temp.length() - 1,temp.length()).equals("0")){
                        shareCountTv.setText(videoModel.getShareCnt()/10000 + "w");
                    }else{
                        shareCountTv.setText(videoModel.getShareCnt()/10000 + "." + temp.substring(temp.length() - 1,temp.length()) + "w");
                    }
                }else{
                    shareCountTv.setText(String.valueOf(videoModel.getShareCnt()));
                }
            }else{
                shareCountTv.setText("0");
            }
            // Share users are set only when the list is non-empty.
            if(videoModel.getVideoShareUsers() != null && videoModel.getVideoShareUsers().size() > 0){
                hintUserCl.setData(activity, videoModel.getVideoShareUsers());
            }
            // The race banner is shown only when there is an activity with a non-zero id, and the
            // click handler below depends on that to read the id.
            if(videoModel.getActivity() != null && videoModel.getActivity().getActivityId() != 0){
                raceLayout.setVisibility(View.VISIBLE);
                raceNameTv.setText(videoModel.getActivity().getActivityName());
            }else{
                raceLayout.setVisibility(View.GONE);
            }
            if(videoModel.getVideoPrivate() == 1){      //私密视频
                authorityTv.setVisibility(View.VISIBLE);
            }else{                                      //非私密视频
                authorityTv.setVisibility(View.GONE);
            }
            if(videoModel.isPraised()){     //已经点赞过了
                likeStatus.setImageResource(R.mipmap.liked_icon);
            }else{                          //没有点赞
                likeStatus.setImageResource(R.mipmap.unlike_icon);
            }
            //评论提示 点击后提示敬请期待
            commentHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(activity,"敬请期待");
                }
            });
            //评论图片 点击后提示敬请期待
            commentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(activity,"敬请期待");
                }
            });
            raceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toRaceDetailActivity(activity, videoModel.getActivity().getActivityId(),2);
                }
            });
            musicNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Audio may be null; the music line is then left unset and the click does
                    // nothing.
                    if (videoModel.getAudio() != null) {
                        ToggleActivityUtils.toWorksOriginalSoundActivity(activity, videoModel.getAudio().getAudioId());
                    }
                }
            });
            personalInfoLl.setOnClickListener(new View.OnClickListener() {  //去用户个人中心
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toPersonalCenterActivity(activity, videoModel.getVideoUserId());
                }
            });
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送分享事件
                    ShareVideoEveBus shareVideoEveBus = new ShareVideoEveBus(videoModel);
                    // Sharing is not handled here; the model is posted for an EventBus subscriber
                    // to act on.
                    EventBus.getDefault().post(shareVideoEveBus);
                }
            });
            // Creates this page's player and caches it under this position; the icon and cover
            // views are attached so the transformer can pick them up.
            PlayerInfo info = createPlayerInfo(position);
            info.playStatusView = playStatusIv;
            info.coverView = videoCoverIv;
            videoSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles between Started and Paused and shows or hides the play icon to
                    // match; the player's other states ignore the tap.
                    if (info.player != null) {
                        IAliyunVodPlayer.PlayerState state = info.player.getPlayerState();
                        if (state == IAliyunVodPlayer.PlayerState.Started) {
                            info.player.pause();
                            playStatusIv.setVisibility(View.VISIBLE);
                        } else if (state == IAliyunVodPlayer.PlayerState.Paused) {
                            info.player.resume();
                            playStatusIv.setVisibility(View.GONE);
                        }
                    }
                }
            });
            videoSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The player renders into a Surface that wraps this page's texture once the
                    // texture exists.
                    Surface surface1 = new Surface(surface);
                    info.player.setSurface(surface1);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    info.player.surfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            info.player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
                @Override
                public void onFirstFrameStart() {
                    // The cover stays visible until the first frame is rendered, so the page is
                    // never blank during preparation.
                    videoCoverIv.setVisibility(View.GONE);
                    playStatusIv.setVisibility(View.GONE);
                    // A landscape video is rotated 90 degrees to fill the portrait page: 1280x720
                    // is rotated, 720x1280 is not.
                    if (info.player.getVideoWidth() > info.player.getVideoHeight()) {
                        info.player.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Stops and releases this page's player before its view is removed.
            releasePlayer(position);
            container.removeView((View) object);
        }

        protected PlayerInfo createPlayerInfo(int position) {
            AliyunVodPlayer aliyunVodPlayer = new AliyunVodPlayer(activity);
            // Loops playback and starts it on its own once prepareAsync completes.
            aliyunVodPlayer.setCirclePlay(true);
            aliyunVodPlayer.setAutoPlay(true);
            aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {

                @Override
                public void onError(int arg0, int arg1, String arg2) {
                    if(arg0 == 4003){       //播放地址过期了
                        // A new URL is requested only when the video has a non-empty Aliyun id;
                        // the reply goes to showNewVideoUrl, which prepares the current player.
                        // Any other error code shows the player's message as a toast.
                        if(videos != null && videos.get(position).getVideoAliyunId() != null && !videos.get(position).getVideoAliyunId().equals("")) {
                            presenter.getNewVideoUrl(videos.get(position).getVideoId(), videos.get(position).getVideoAliyunId(), 0);
                        }
                    }else{
                        ToastUtils.show(activity, arg2);
                    }
                }
            });
            aliyunVodPlayer.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {

                @Override
                public void onTimeExpiredError() {
                    //播放地址过期
                }
            });
            //视频播放地址过期回调
            aliyunVodPlayer.setOnUrlTimeExpiredListener(new IAliyunVodPlayer.OnUrlTimeExpiredListener() {
                @Override
                public void onUrlTimeExpired(String vid, String quality) {
                }
            });
            // The URL and id are copied from the model at creation, and the transformer uses this
            // copy rather than the list.
            PlayerInfo info = new PlayerInfo();
            VideoModel video = videos.get(position);
            info.url = video.getVideoUrl();
            info.player = aliyunVodPlayer;
            info.position = position;
            info.videoId = video.getVideoId();
            // Appended without checking for an existing entry at this position, so releasePlayer
            // removes every entry for an index.
            playerInfos.add(info);
            return info;
        }

        protected void releasePlayer(int index) {
            // Loops until no entry remains for the index, so duplicate entries are all stopped,
            // released and removed.
            for (; ; ) {
                PlayerInfo info = findByPosition(index);
                if (info == null) break;
                info.player.stop();
                info.player.release();
                playerInfos.remove(info);
            }
        }

        /**
         * Linear search that returns the first entry with that position, or null.
         */
        public PlayerInfo findByPosition(int position) {
            for (int i = 0; i < playerInfos.size(); i++) {
                PlayerInfo info = playerInfos.get(i);
                if (info.position == position) return info;
            }
            return null;
        }

        /**
         * Matches by reference, not by equals.
         */
        public PlayerInfo findByPlayer(AliyunVodPlayer player) {
            for (int i = 0; i < playerInfos.size(); i++) {
                PlayerInfo info = playerInfos.get(i);
                if (info.player == player) return info;
            }
            return null;
        }

        public void releaseAll() {
            // Stops and releases every cached player and empties the cache. Called from onDestroy.
            for (PlayerInfo info : playerInfos) {
                info.player.stop();
                info.player.release();
            }
            // Emptied so that later findByPosition and releasePlayer calls find nothing to act on.
            playerInfos.clear();
        }

    }

    /**
     * Links a page's adapter position to its player, views, URL and id, so the transformer and the
     * error handler can find them by index.
     */
    class PlayerInfo {
        public AliyunVodPlayer player;
        public int position;
        public ImageView coverView;
        public ImageView playStatusView;
        public String url;
        public long videoId;
    }
}
