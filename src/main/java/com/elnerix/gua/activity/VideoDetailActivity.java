/*
 * Shows one short video, chosen by an id passed in the intent, in a full-screen player with its
 * author, sound, counters and, when it has one, a product or group-buy panel. Loading runs in a
 * chain: onCreate asks the detail presenter for the video, showVideoDetail fills the views and
 * asks for a play token, and showPlayTokenInfo hands that token to the Aliyun player, whose
 * callbacks start playback and hide the cover. Taps, double taps and flings on the root layout go
 * through a GestureDetector to pause, like or open the author's page. EventBus events tagged with
 * source 2 keep the privacy label, comment count and follow button in step with changes made in
 * dialogs opened from here.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.GoodsImagesAdapter;
import com.elnerix.gua.adapter.GroupMemberAdapter;
import com.elnerix.gua.appbase.AppConstants;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.model.ShareModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.model.eventbus.UpdateCareStatusEveBus;
import com.elnerix.gua.model.eventbus.UpdateCommentCountEveBus;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthEveBus;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthFinishEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.presenter.Presenter_VideoDetail;
import com.elnerix.gua.presenter.mvpinterface.Inter_VideoDetail;
import com.elnerix.gua.util.CommentDialog;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.VideoCommentDialog;
import com.elnerix.gua.widget.AutoFillLayout3;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.MusicEffect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own gesture listener, click listener and presenter view; bindListeners wires
 * the first two and initData passes it to Presenter_VideoDetail as the view.
 */
public class VideoDetailActivity extends BaseFragmentActivity
        implements GestureDetector.OnDoubleTapListener,GestureDetector.OnGestureListener,
        View.OnClickListener,Inter_VideoDetail{

    /**
     * Intent extra key for the video id, read with getLongExtra; when the extra is absent the id
     * falls back to 0 and that 0 is still sent in the detail request.
     */
    public static final String TAG_VIDEO_ID = "VideoDetailActivity.tag_video_id";

    Unbinder unbinder;
    /**
     * Built in bindListeners and fed only by the root layout's touch listener, so gestures are
     * detected only on that layout and on children that pass touches through.
     */
    GestureDetector gestureDetector;
    
    @BindView(R.id.bottom_button_tv)
    TextView bottomButtonTv;
    @BindView(R.id.buffer_view)
    View bufferView;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.close_detail_ib)
    ImageButton closeDetailIb;
    @BindView(R.id.close_shop_layout_ib)
    ImageButton closeShopLayoutIb;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;
    @BindView(R.id.comment_hint_tv)
    TextView commentHintTv;
    @BindView(R.id.comment_iv)
    ImageButton commentIv;
    @BindView(R.id.count_down_tv)
    CountdownView countDownTv;
    @BindView(R.id.current_price_tv)
    TextView currentPriceTv;
    @BindView(R.id.detail_drawer_layout)
    RelativeLayout detailDrawerLayout;
    @BindView(R.id.follow_status_iv)
    ImageButton followStatusIv;
    @BindView(R.id.go_detail_tv)
    TextView goDetailTv;
    @BindView(R.id.goods_cover_iv)
    ImageView goodsCoverIv;
    @BindView(R.id.goods_detail_tv)
    TextView goodsDetailTv;
    @BindView(R.id.goods_photos_rv)
    RecyclerView goodsPhotosRv;
    @BindView(R.id.goods_title_tv)
    TextView goodsTitleTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;
    @BindView(R.id.hint_layout)
    RelativeLayout hintLayout;
    @BindView(R.id.hint_title_tv)
    TextView hintTitleTv;
    @BindView(R.id.hint_user_cl)
    AutoFillLayout3 hintUserCl;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.like_status_iv)
    LikeButton likeStatusIv;
    @BindView(R.id.m_one_text)
    TextView mOneText;
    @BindView(R.id.m_two_text)
    TextView mTwoText;
    @BindView(R.id.member_gv)
    RecyclerView memberGv;
    @BindView(R.id.music_cover_iv)
    CircleImageView musicCoverIv;
    @BindView(R.id.music_cover_layout)
    RelativeLayout musicCoverLayout;
    @BindView(R.id.music_effect_view)
    MusicEffect musicEffectView;
    @BindView(R.id.music_effect_view2)
    MusicEffect musicEffectView2;
    @BindView(R.id.music_effect_view3)
    MusicEffect musicEffectView3;
    @BindView(R.id.music_name_tv)
    TextView musicNameTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.noble_iv)
    ImageView nobleIv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.one_image)
    ImageView oneImage;
    @BindView(R.id.one_title_tv)
    TextView oneTitleTv;
    @BindView(R.id.one_view)
    View oneView;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.play_status_iv)
    ImageView playStatusIv;
    @BindView(R.id.portrait_fl)
    FrameLayout portraitFl;
    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.race_layout)
    LinearLayout raceLayout;
    @BindView(R.id.race_name_tv)
    TextView raceNameTv;
    @BindView(R.id.share_count_tv)
    TextView shareCountTv;
    @BindView(R.id.share_iv)
    ImageButton shareIv;
    @BindView(R.id.shop_layout)
    RelativeLayout shopLayout;
    @BindView(R.id.shop_one_rl)
    RelativeLayout shopOneRl;
    @BindView(R.id.shop_two_rl)
    ScrollView shopTwoRl;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.three_title_tv)
    TextView threeTitleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.two_title_tv)
    TextView twoTitleTv;
    @BindView(R.id.video_authority_tv)
    TextView videoAuthorityTv;
    @BindView(R.id.video_cover_iv)
    ImageView videoCoverIv;
    @BindView(R.id.video_id_tv)
    TextView videoIdTv;
    @BindView(R.id.video_shop_iv)
    ImageView videoShopIv;


    private long videoId;          //视频ID
    private Presenter_VideoDetail videoDetailPresenter;
    private Presenter_FastHandle fastHandlePresenter;     //视频内部一些快捷操作的Presenter
    private VideoModel video;    //当前视频对象
    private long currentUserId;   //当前登录用户UserId
    private boolean isPraised;    //当前视频是否已点赞
    /**
     * Kept after showPlayTokenInfo so the share model can carry the same credentials the player
     * was prepared with; stays null until the first token arrives.
     */
    private VideoToken playToken;   //播放Token
    private UserModel currentUser;  //当前用户
    private GroupMemberAdapter groupMemberAdapter;
    private GoodsImagesAdapter goodsImagesAdapter;
    private Animation musicRotateAnimation;  //音符转动动画
    /**
     * Only the value 1 is treated as a showcase product; any other value takes the group-buy
     * branches in showVideoDetail.
     */
    private int commodityType;
    private int bottomButtonMode; //底部按钮的模式 -1:显示查看详情，0：显示马上开团，1：分享到微信找人拼团，2：找店铺 改价支付
    //Aliyun视频播放器
    private AliyunVodPlayer vodPlayer;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // fullScreen runs before setContentView so the layout is inflated into a window that
        // already has its full-screen settings.
        super.onCreate( savedInstanceState );
        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        // Registration must come before any event can be posted for this screen; onDestroy
        // unregisters it, so subscriber methods only run while the activity exists.
        EventBus.getDefault().register(this);
        // initData sends the detail request before initPlayer creates vodPlayer; showPlayTokenInfo
        // uses vodPlayer, so the chain depends on the presenter answering after onCreate returns.
        initData();
        bindListeners();
        initPlayer();
    }


    /**
     * 初始化数据
     */
    private void initData(){
        videoId = getIntent().getLongExtra(TAG_VIDEO_ID,0);
        // The logged-in user id stored in preferences; it is compared with the video author's id
        // to hide the follow button and to switch the share button to the own-video icon.
        currentUserId = PreferencesUtils.getLong(this, "save_request_user_id_info");
        // The null checks mean the presenters are created once and reused if initData ever runs
        // again.
        if (videoDetailPresenter == null){
            videoDetailPresenter = new Presenter_VideoDetail(this,this);
        }

        if (fastHandlePresenter == null){
            fastHandlePresenter = new Presenter_FastHandle(this);
        }

        LinearLayoutManager groupMemberlinearLayoutManager = new LinearLayoutManager(this);
        groupMemberlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberGv.setLayoutManager(groupMemberlinearLayoutManager);
        groupMemberAdapter = new GroupMemberAdapter(this);
        memberGv.setAdapter(groupMemberAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsPhotosRv.setLayoutManager(linearLayoutManager);
        // PagerSnapHelper makes the horizontal image list settle on one item per swipe, like a
        // pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(goodsPhotosRv);
        goodsImagesAdapter = new GoodsImagesAdapter(this);
        goodsPhotosRv.setAdapter(goodsImagesAdapter);

        // The result comes back through showVideoDetail, or the presenter shows and hides the
        // progress bar through showProgressBar and hideProgressBar.
        videoDetailPresenter.getVideoDetail(videoId);
        // A snapshot of the stored user; sharing and the group-buy share link both require it to
        // be non-null.
        currentUser = SaveModelToSPUtil.getUserData();
    }

    /**
     * 绑定事件
     */
    private void bindListeners(){
        leftImage.setOnClickListener(this);
        raceLayout.setOnClickListener(this);
        personalInfoLl.setOnClickListener(this);
        musicNameTv.setOnClickListener(this);
        commentIv.setOnClickListener(this);
        commentHintTv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        followStatusIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        // Setting a null listener still makes these layouts clickable, so taps on the network hint
        // are taken by the overlay instead of reaching the views or gesture layout behind it.
        hintLayout.setOnClickListener(null);
        hintContentLayout.setOnClickListener(null);
        musicCoverLayout.setOnClickListener(this);
        videoShopIv.setOnClickListener(this);
        closeDetailIb.setOnClickListener(this);
        goDetailTv.setOnClickListener(this);
        closeShopLayoutIb.setOnClickListener(this);
        bottomButtonTv.setOnClickListener(this);

        hintUserCl.setOnItemClickListener(new AutoFillLayout3.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // The size check keeps a click index from the avatar row within the share-user
                // list of the current video; clicks before the detail arrives are ignored.
                if (video != null && video.getVideoShareUsers() != null && video.getVideoShareUsers().size() > position){
                    ToggleActivityUtils.toPersonalCenterActivity(VideoDetailActivity.this,video.getVideoShareUsers().get(position).getUserId());
                }
            }
        });

        hintUserCl.setAdapter(new AutoFillLayout3.Adapter());

        likeStatusIv.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (video != null){
                    // The like request is sent only while isPraised is false. isPraised becomes
                    // true only after updateLikeStatus reports success, and an unlike clears it.
                    if (!isPraised){
                        videoDetailPresenter.likeVideo(videoId,video.getVideoUserId());
                    }
                    // The count shown goes up at once, before the server answers; a failed like
                    // leaves the raised number on screen while isPraised stays false.
                    video.setPraiseCnt(video.getPraiseCnt() + 1);
                    setCountText(likeCountTv,video.getPraiseCnt());
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (video != null){
                    // The delete request goes out with a null second argument, and the local flag
                    // and count are changed straight away without waiting for a result.
                    fastHandlePresenter.deleteLikeVideo(videoId, null);
                    video.setPraised(false);
                    isPraised = false;
                    video.setPraiseCnt(video.getPraiseCnt() - 1);
                    setCountText(likeCountTv,video.getPraiseCnt());
                    likeButton.startAnimation(AnimationUtils.loadAnimation(VideoDetailActivity.this,R.anim.like_zoom));
                }
            }
        });



        // The touch listener returns the detector's result; because onDown returns true the
        // detector claims each gesture, so the layout keeps receiving the later MOVE and UP events
        // that taps and flings need.
        gestureDetector = new GestureDetector(GuaApplication.getContext(),this);
        gestureDetector.setOnDoubleTapListener(this);
        detailDrawerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View view, MotionEvent motionEvent ) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(){
        vodPlayer = new AliyunVodPlayer(this);
        // Loops the video, so the player never reaches a finished state and onStop or a tap always
        // sees it Started or Paused while it is playing.
        vodPlayer.setCirclePlay(true);
        // Scales the video to fill the surface, cropping the overflow instead of adding bars.
        vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The player can only draw once the surface exists; the destroyed callback is left
                // empty, so the player is not detached when the surface goes away.
                vodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // Tells the player about a size or format change so it can redo its layout on the
                // surface.
                vodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });

        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // When not on Wi-Fi and the shared hint flag is still set, the prepared player is
                // left unstarted and the hint overlay is shown; playback then waits for ok_tv.
                // With cancel_tv the overlay closes and the video stays unstarted.
                if (!NetWorkUtils.isWifiConnected(VideoDetailActivity.this) && AppConstants.mIsShowNetworkHint){
                    hintLayout.setVisibility(View.VISIBLE);
                }else{
                    vodPlayer.start();
                }
            }
        });

        vodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                videoCoverIv.setVisibility(View.GONE);
                playStatusIv.setVisibility(View.GONE);
                // A frame wider than tall is rotated 90 degrees so a landscape video fills the
                // portrait screen under the cropping scale mode.
                if (vodPlayer.getVideoWidth() > vodPlayer.getVideoHeight()){
                    vodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
                }
                // Clearing the buffer animation here also starts the sound cover rotation and the
                // note effects, so they begin with the first frame rather than at preparation.
                hideBufferAnimation();
            }
        });

        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                // An invalid-input error gets a more specific message: first a missing storage
                // permission is checked, and only if storage is granted is the lack of any network
                // checked; other codes keep the player's own message.
                if (code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
                    // 判断是否有SD卡权限
                    if (ContextCompat.checkSelfPermission(VideoDetailActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        code = AliyunErrorCode.ALIVC_ERR_NO_STORAGE_PERMISSION.getCode();
                        msg = AliyunErrorCode.ALIVC_ERR_NO_STORAGE_PERMISSION.getDescription(VideoDetailActivity.this);
                    } else {
                        if (!NetWorkUtils.isNetConnected(VideoDetailActivity.this)) {
                            code = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
                            msg = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(VideoDetailActivity.this);
                        }
                    }
                }
                if (bufferView != null){
                    bufferView.clearAnimation();
                }
                // Whatever message was chosen is shown as a short toast; the player is not stopped
                // or retried here.
                Toast.makeText(VideoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

        // Expired play URLs and expired credentials both request a fresh token; the answer goes
        // through showPlayTokenInfo, which prepares the player again with the new credentials.
        vodPlayer.setOnUrlTimeExpiredListener(new IAliyunVodPlayer.OnUrlTimeExpiredListener() {
            @Override
            public void onUrlTimeExpired(String s, String s1) {
                if (videoDetailPresenter != null){
                    videoDetailPresenter.getPlayToken();
                }
            }
        });

        vodPlayer.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                if (videoDetailPresenter != null){
                    videoDetailPresenter.getPlayToken();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only from Paused, so a video the user paused with a tap also restarts when the
        // screen returns to the foreground.
        if (vodPlayer != null && vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused){
            vodPlayer.resume();
            playStatusIv.setVisibility(View.GONE);
            startMusicEffect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing in onStop rather than onPause keeps the video playing while the screen is only
        // partly covered, such as under the comment or share dialogs.
        if (vodPlayer != null && vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started){
            vodPlayer.pause();
            playStatusIv.setVisibility(View.VISIBLE);
            stopMusicEffect();
        }
    }

    @Override
    public void onClick( View view )
    {
        switch (view.getId()){
            case R.id.left_image:
                finish();
                break;
            case R.id.cancel_tv:
                hintLayout.setVisibility(View.GONE);
                break;
            case R.id.ok_tv:
                hintLayout.setVisibility(View.GONE);
                // Clearing the flag in AppConstants stops the mobile-data hint from showing again
                // for later videos in this process.
                AppConstants.mIsShowNetworkHint = false;
                // The player is already prepared at this point, because the hint is only shown
                // from onPrepared.
                vodPlayer.start();
                break;
            case R.id.video_shop_iv:
                shopLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.race_layout:
                // An activity id of 0 means the video belongs to no race; the same test decides
                // whether raceLayout is shown.
                if (video != null && video.getActivity() != null && video.getActivity().getActivityId() != 0){
                    ToggleActivityUtils.toRaceDetailActivity(VideoDetailActivity.this,video.getActivity().getActivityId(),2);
                }
                break;
            case R.id.personal_info_ll:
                if (video != null){
                    ToggleActivityUtils.toPersonalCenterActivity(this,video.getVideoUserId());
                }
                break;
            case R.id.follow_status_iv:
                if (video != null){
                    // The follow request is sent with a fixed source value of 3 and the button is
                    // hidden at once; an UpdateCareStatusEveBus with status 0 can show it again.
                    fastHandlePresenter.updateCareStatus(video.getVideoUserId(),true,3);
                    followStatusIv.setVisibility(View.GONE);
                }
                break;
            case R.id.music_name_tv:
            // The sound name text and the rotating cover both open the page of the same audio id.
            case R.id.music_cover_layout:
                if (video != null && video.getAudio() != null){
                    ToggleActivityUtils.toWorksOriginalSoundActivity(this,video.getAudio().getAudioId());
                }
                break;
            case R.id.comment_hint_tv:
                if (video != null){
                    // The single-comment dialog and the comment list dialog both need the detail,
                    // so both do nothing until showVideoDetail has set video.
                    showSingleCommentPopWindow(video.getVideoId(),video.getVideoUserId());
                }
                break;
            case R.id.comment_iv:
                if (video != null){
                    showCommentListPopWindow(video.getVideoId(),video.getVideoUserId(),video.getCommentCnt());
                }
                break;
            case R.id.share_iv:
                // Sharing needs the detail and a stored user with a non-empty icon; otherwise the
                // click does nothing and no share is counted.
                if (video != null && currentUser != null) {
                    if (!StringUtils.isEmpty(currentUser.getUserIcon())) {
                        String videoUrl = "http://wap.shortvideo.example/h5/app_share/shareVideo.html?videoAliyunId=" + video.getVideoAliyunId() + "&UserId=" + currentUser.getUserId();
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(PageRelatedUtil.getRandomString(video.getVideoUserName()));
                        if (!StringUtils.isEmpty(video.getVideoDesc())) {
                            shareModel.setContent(video.getVideoDesc());
                        } else {
                            shareModel.setContent(getResources().getString(R.string.share_content_other));
                        }
                        shareModel.setUrl(videoUrl);
                        shareModel.setVideoId(video.getVideoId());
                        // The privacy value and the source tags 2 go with the model, so a privacy
                        // change made from the share panel comes back as UpdateVideoAuthEveBus
                        // with fromWhere 2 and is handled by onEventUpdateVideoAuth.
                        shareModel.setAuth(video.getVideoPrivate());
                        shareModel.setUserId(video.getVideoUserId());
                        shareModel.setUserName(video.getVideoUserName());
                        shareModel.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua");
                        shareModel.setImageUrl(video.getVideoIcon());
                        shareModel.setFromWhere(2);
                        shareModel.setFromWherePage(2);
                        shareModel.setVideoAliyunId(video.getVideoAliyunId());
                        shareModel.setVideoToken(playToken);
                        ShareUtils.shareOption(detailDrawerLayout, this, shareModel);
                        // The share count is reported as soon as the share options open, whether
                        // or not the user finishes sharing.
                        videoDetailPresenter.shareVideoCount(video.getVideoId());
                    }
                }
                break;
            case R.id.close_shop_layout_ib:
                shopLayout.setVisibility(View.GONE);
                break;
            case R.id.go_detail_tv:
                // go_detail and close_detail switch the product panel between the summary and the
                // scrollable detail, and show the close button only while the detail is open.
                shopOneRl.setVisibility(View.GONE);
                shopTwoRl.setVisibility(View.VISIBLE);
                closeDetailIb.setVisibility(View.VISIBLE);
                break;
            case R.id.close_detail_ib:
                shopOneRl.setVisibility(View.VISIBLE);
                shopTwoRl.setVisibility(View.GONE);
                closeDetailIb.setVisibility(View.GONE);
                break;
            case R.id.bottom_button_tv:
                // bottomButtonMode is set in showVideoDetail from the product type and the team
                // state, and reset to 0 when the group-buy countdown ends.
                switch (bottomButtonMode){
                    // Modes -1 and 2 both open the product's page in the in-app web view.
                    case -1:
                        if (video != null && video.getVideoCommodity() != null){
                            ToggleActivityUtils.toShopWebviewActivity(VideoDetailActivity.this,video.getVideoCommodity().getCommodityUrl());
                        }
                        break;
                    // Mode 0 starts a new group buy for this video through the presenter.
                    case 0:
                        if (video != null){
                            videoDetailPresenter.toGroupBuy(video.getVideoId());
                        }
                        break;
                    // Mode 1 shares an invite link to the WEIXIN target; the link carries the
                    // video's Aliyun id, the current team id and the user id, so the team card
                    // must exist, which the mode 1 branch in showVideoDetail ensures.
                    case 1:
                        if (video != null && video.getVideoCommodity() != null && currentUser != null){
                            String shopUrl = "http://wap.shortvideo.example/h5/shopping/index.html?videoAliyunId=" + video.getVideoAliyunId() + "&teamId=" + video.getVideoCommodity().getVideoTeamCard().getTeamId() + "&UserId=" + currentUser.getUserId();
                            ShareUtils.setContentShow(this,"【还差1人】开团啦～示例商城邀你5折购，错过11.11等一年", video.getVideoCommodity().getCommodityTitle() + "开团啦！" , shopUrl, video.getVideoCommodity().getCommodityIcon(),"http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua", SHARE_MEDIA.WEIXIN);
                        }
                        break;
                    case 2:
                        if (video != null && video.getVideoCommodity() != null){
                            ToggleActivityUtils.toShopWebviewActivity(VideoDetailActivity.this,video.getVideoCommodity().getCommodityUrl());
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls that arrive after the views are unbound.
        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 获取视频详情
     * @param videoDetail 视频详情Model
     * @param currentServerTime 当前服务器时间
     */
    @Override
    public void showVideoDetail(final VideoModel videoDetail, long currentServerTime) {
        // mIsViewDestroyed keeps a late reply from touching views of a screen that is already
        // gone.
        if (videoDetail != null && !mIsViewDestroyed){
            this.video = videoDetail;
            // The token request is made right after video is stored, because showPlayTokenInfo
            // ignores tokens while video is null.
            videoDetailPresenter.getPlayToken();
            // isPraised is seeded from the server so the like guard in bindListeners knows whether
            // a like request is still needed.
            isPraised = video.isPraised();
            if (video.getVideoIcon() != null && !video.getVideoIcon().equals("")){
                ImageShowUtils.showBitmapResource(this,videoCoverIv,video.getVideoIcon(),R.mipmap.default_card_big);
            }else{
                videoCoverIv.setImageResource(R.mipmap.default_card_big);
            }
            // The buffer animation runs from here until onFirstFrameStart or an error clears it.
            showBufferAnimation();

            if (video.getVideoUserIcon() != null && !video.getVideoUserIcon().equals("")){
                ImageShowUtils.showBitmapResource(this,portraitIv,video.getVideoUserIcon(),R.mipmap.default_portrait);
            }else{
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }
            nameTv.setText(video.getVideoUserName());
            // Attention status 0 means not followed; the button also stays hidden for the viewer's
            // own video.
            if (video.getAttentionStatus() == 0 && video.getVideoUserId() != currentUserId){
                followStatusIv.setVisibility(View.VISIBLE);
            }else{
                followStatusIv.setVisibility(View.GONE);
            }
            if (video.getVideoDesc() == null || video.getVideoDesc().equals("")){
                titleTv.setVisibility(View.GONE);
            }else{
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(video.getVideoDesc());
            }
            // Audio types 1 and 2 show the track name and author with its icon, type 3 shows the
            // uploader's name with the uploader's icon; any other type leaves the name empty and
            // the cover image unchanged.
            String musicName = "";
            if (video.getAudio() != null){
                switch (video.getAudio().getAudioType()){
                    case 1:
                    case 2:
                        musicName = video.getAudio().getAudioName() + " - " + video.getAudio().getAudioAuthor();
                        if (!StringUtils.isEmpty(video.getAudio().getAudioIcon())){
                            ImageShowUtils.showBitmapResource(this,musicCoverIv,video.getAudio().getAudioIcon(),R.mipmap.default_music_icon2);
                        }else{
                            musicCoverIv.setImageResource(R.mipmap.default_music_icon2);
                        }
                        break;
                    case 3:
                        musicName = "@" + video.getAudio().getAudioUserName() + " - " + "创作的原声";
                        if (!StringUtils.isEmpty(video.getAudio().getAudioUserIcon())){
                            ImageShowUtils.showBitmapResource(this,musicCoverIv,video.getAudio().getAudioUserIcon(),R.mipmap.default_music_icon2);
                        }else{
                            musicCoverIv.setImageResource(R.mipmap.default_music_icon2);
                        }
                        break;
                }
                musicNameTv.setText(musicName + "   " + musicName + "   " + musicName + "   " + musicName);
                // The rotation animation is loaded only when the video has audio, so for a silent
                // video startMusicEffect skips the cover rotation and only the note effects run.
                musicRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
                // A linear interpolator keeps the rotation at a steady speed with no easing at
                // each loop.
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                musicRotateAnimation.setInterpolator(linearInterpolator);
            }
            // setCountText shortens counts above 9999, so all three counters go through it.
            setCountText(likeCountTv,video.getPraiseCnt());
            setCountText(commentCountTv,video.getCommentCnt());
            setCountText(shareCountTv,video.getShareCnt());
            if (video.getVideoShareUsers() != null && video.getVideoShareUsers().size() > 0){
                hintUserCl.setVisibility(View.VISIBLE);
                hintUserCl.setData(this, video.getVideoShareUsers());
            }else{
                hintUserCl.setVisibility(View.GONE);
            }
            if (video.getActivity() != null && video.getActivity().getActivityId() != 0){
                raceLayout.setVisibility(View.VISIBLE);
                raceNameTv.setText(video.getActivity().getActivityName());
                // The race is reported to the statistics endpoint each time a video in a race is
                // shown.
                videoDetailPresenter.statisticsRace(video.getActivity().getActivityId());
            }else{
                raceLayout.setVisibility(View.GONE);
            }
            // Privacy value 1 shows the private label; onEventUpdateVideoAuthFinish repeats this
            // test when the privacy changes later.
            if (video.getVideoPrivate() == 1){
                videoAuthorityTv.setVisibility(View.VISIBLE);
            }else{
                videoAuthorityTv.setVisibility(View.GONE);
            }
            // setLiked only sets the button state from the server flag, without calling the
            // listener, so no like request or count change is made here.
            if (video.isPraised()){
                likeStatusIv.setLiked(true);
            }else{
                likeStatusIv.setLiked(false);
            }

            UserModel u = SaveModelToSPUtil.getUserData();
            // Only users with role 6 see the video id label.
            if (u != null && u.getUserRole() == 6){
                videoIdTv.setVisibility(View.VISIBLE);
                videoIdTv.setText("VIDEO_ID:" + video.getVideoId());
            }else{
                videoIdTv.setVisibility(View.GONE);
            }
            // Author roles 2 to 5 each map to their own badge image; any other role hides the
            // badge.
            switch (video.getVideoUserRole()){
                case 2:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon);
                    break;
                case 3:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon2);
                    break;
                case 4:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon3);
                    break;
                case 5:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon4);
                    break;
                default:
                    nobleIv.setVisibility(View.GONE);
                    break;
            }
            // On the viewer's own video the share button becomes a more-options button, and the
            // share count is made INVISIBLE, not GONE, so the layout keeps its space.
            if (video.getVideoUserId() == currentUserId){
                shareIv.setImageResource(R.mipmap.self_video_more_option);
                shareCountTv.setVisibility(View.INVISIBLE);
            }else{
                shareIv.setImageResource(R.mipmap.video_share_icon);
                shareCountTv.setVisibility(View.VISIBLE);
            }

            if (video.getVideoCommodity() != null){
                videoShopIv.setVisibility(View.VISIBLE);
                // A video with a product opens its shop panel at once; close_shop_layout_ib hides
                // it and video_shop_iv shows it again.
                shopLayout.setVisibility(View.VISIBLE);
                //判断商品类型
                commodityType = video.getVideoCommodity().getCommodityType();
                if (commodityType == 1){
                    //橱窗商品
                    bottomButtonMode = -1;
                    twoTitleTv.setText("好物推荐");
                    bottomButtonTv.setText("查看详情");
                    memberGv.setVisibility(View.GONE);
                }else{
                    // A null team card means no group has been started yet, so the member row
                    // shows one empty placeholder user for each slot of the team limit.
                    if (video.getVideoCommodity().getVideoTeamCard() == null){
                        //还未开团
                        bottomButtonMode = 0;
                        twoTitleTv.setText("马上拼团");
                        threeTitleTv.setVisibility(View.VISIBLE);
                        threeTitleTv.setText("开团享半价");
                        bottomButtonTv.setText("马上开团");
                        List<UserModel> userList = new ArrayList<>();
                        // With a team limit of 3 this builds three blank UserModel objects, which
                        // the adapter draws as empty seats.
                        for (int i = 0; i < video.getVideoCommodity().getCommodityTeamLimit();i++){
                            UserModel groupUser = new UserModel();
                            userList.add(groupUser);
                        }
                        groupMemberAdapter.fillData(userList,true);
                    }else{
                        // A team with at least one member but fewer than the limit is still open;
                        // a team card with zero members matches neither this nor the full-team
                        // branch, so mode and texts keep their earlier values.
                        if (video.getVideoCommodity().getVideoTeamCard().getMembers().size() > 0 && video.getVideoCommodity().getVideoTeamCard().getMembers().size() < video.getVideoCommodity().getCommodityTeamLimit()){
                            //还在拼团中
                            bottomButtonMode = 1;
                            twoTitleTv.setText("马上拼团");
                            threeTitleTv.setVisibility(View.VISIBLE);
                            // Free seats are the limit minus current members, for example limit 3
                            // with 1 member leaves 2.
                            int less = video.getVideoCommodity().getCommodityTeamLimit() - video.getVideoCommodity().getVideoTeamCard().getMembers().size();
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb.append("还差");
                            ssb.append(String.valueOf(less));
                            ssb.append("人成团");
                            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(VideoDetailActivity.this,R.color.color_fe4d4d));
                            // The colour span covers index 2 up to 3, the one character after the
                            // two-character prefix, which is the seat count when it has a single
                            // digit.
                            ssb.setSpan(fcs,2,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            threeTitleTv.setText(ssb);
                            timeTv.setVisibility(View.VISIBLE);
                            countDownTv.setVisibility(View.VISIBLE);
                            countDownTv.setTag("timer" + video.getVideoId());
                            // The remaining time is the team end time minus the server time from
                            // the same reply, so the device clock does not affect the countdown.
                            countDownTv.start(video.getVideoCommodity().getVideoTeamCard().getTeamEndTime() - currentServerTime);
                            // When the countdown ends the panel goes back to the not-yet-started
                            // state of mode 0, with blank seats for the full team limit; the null
                            // check skips this after the views are unbound.
                            countDownTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override public void onEnd( CountdownView countdownView ) {
                                    if (countDownTv != null) {
                                        bottomButtonMode = 0;
                                        twoTitleTv.setText("马上拼团");
                                        threeTitleTv.setVisibility(View.VISIBLE);
                                        bottomButtonTv.setText("马上开团");
                                        threeTitleTv.setText("开团享半价");
                                        timeTv.setVisibility(View.GONE);
                                        countDownTv.setVisibility(View.GONE);
                                        List<UserModel> userList = new ArrayList<>();
                                        // The listener reads the final parameter videoDetail,
                                        // which is the same object stored in video when the
                                        // countdown started.
                                        for (int i = 0; i < videoDetail.getVideoCommodity().getCommodityTeamLimit();i++){
                                            UserModel groupUser = new UserModel();
                                            userList.add(groupUser);
                                        }
                                        groupMemberAdapter.fillData(userList,true);
                                    }
                                }
                            });
                            bottomButtonTv.setText("分享到微信 找人拼团");
                            List<UserModel> groupUsers = new ArrayList<>();
                            for (int i = 0; i < video.getVideoCommodity().getVideoTeamCard().getMembers().size();i++){
                                groupUsers.add(video.getVideoCommodity().getVideoTeamCard().getMembers().get(i));
                            }
                            // Members come first and blank users fill the rest, so the row always
                            // has exactly the team limit of entries; with limit 3 and 1 member it
                            // holds 1 real and 2 blank users.
                            for (int j = 0; j < less;j++){
                                groupUsers.add(new UserModel());
                            }
                            groupMemberAdapter.fillData(groupUsers,true);
                        }else if (video.getVideoCommodity().getVideoTeamCard().getMembers().size() >= video.getVideoCommodity().getCommodityTeamLimit()){
                            //拼团成功啦
                            bottomButtonMode = 2;
                            oneTitleTv.setVisibility(View.VISIBLE);
                            oneTitleTv.setText("拼团成功！");
                            twoTitleTv.setText("请在我的拼团中查看拼团暗号");
                            bottomButtonTv.setText("找店铺小二 改价支付");
                            // A full team shows only the real members, with no blank seats.
                            groupMemberAdapter.fillData(video.getVideoCommodity().getVideoTeamCard().getMembers(),true);
                        }
                    }
                }
                if (!StringUtils.isEmpty(video.getVideoCommodity().getCommodityIcon())){
                    ImageShowUtils.showBitmapResource(this,goodsCoverIv,video.getVideoCommodity().getCommodityIcon(),R.color.color_f5f5f5);
                }else{
                    goodsCoverIv.setImageResource(R.color.color_f5f5f5);
                }
                goodsTitleTv.setText(video.getVideoCommodity().getCommodityTitle());
                goodsDetailTv.setText(video.getVideoCommodity().getCommodityDesc());
                // Prices are stored as integers in hundredths and formatted with two decimals;
                // 1990 becomes 19.90, and the leading 0 in the pattern makes 5 show as 0.05.
                DecimalFormat df = new DecimalFormat("##0.00");
                if (video.getVideoCommodity().getDiscountedPrice() != null){
                    // When a discount exists the discounted price is shown as current and the
                    // normal price as the old price, both converted from hundredths.
                    String currentPrice = df.format(video.getVideoCommodity().getDiscountedPrice().intValue() * 0.01);
                    currentPriceTv.setText(currentPrice);
                    String oldPrice = df.format(video.getVideoCommodity().getCommodityPrice() * 0.01);
                    oldPriceTv.setText(oldPrice);
                    // Setting the flags replaces any other paint flags, leaving strike-through and
                    // anti-aliasing on the old price and its label.
                    mTwoText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                }else{
                    // Without a discount the old price and its label are hidden and the normal
                    // price is shown as current.
                    mTwoText.setVisibility(View.GONE);
                    oldPriceTv.setVisibility(View.GONE);
                    String currentPrice = df.format(video.getVideoCommodity().getCommodityPrice() * 0.01);
                    currentPriceTv.setText(currentPrice);
                }
                // The image count is given to the adapter before its data, as the adapter expects.
                goodsImagesAdapter.setImagesSize(video.getVideoCommodity().getCommodityImages().size());
                goodsImagesAdapter.fillData(video.getVideoCommodity().getCommodityImages(),true);
            }else{
                videoShopIv.setVisibility(View.GONE);
                shopLayout.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public void showPlayTokenInfo(VideoToken videoToken) {
        // A token is used only after the detail has arrived and while the views exist; the first
        // call comes from showVideoDetail, later ones from the expiry listeners.
        if (videoToken != null && video != null && !mIsViewDestroyed){
            this.playToken = videoToken;
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(video.getVideoAliyunId());
            vidSts.setAcId(videoToken.getAccessKeyId());
            vidSts.setAkSceret(videoToken.getAccessKeySecret());
            vidSts.setSecurityToken(videoToken.getSecurityToken());
            // The referer is set on each prepare, together with the Aliyun video id and the three
            // token credentials.
            vodPlayer.setReferer(AppConstants.VIDEO_REFERER);
            // Preparation is asynchronous; playback starts in the OnPreparedListener set in
            // initPlayer.
            vodPlayer.prepareAsync(vidSts);
        }
    }

    @Override
    public void updateLikeStatus(boolean isSuccess) {
        // Only a success changes state, so after a failed like isPraised stays false and the next
        // like sends the request again.
        if (isSuccess && likeStatusIv != null && video != null){
            video.setPraised(isSuccess);
            isPraised = isSuccess;
        }
    }

    /**
     * Counts above 9999 are shown in units of ten thousand with one truncated decimal: 12345 gives
     * "1.2w", 10000 gives "1w", 123456 gives "12.3w". Zero and negative counts show "0".
     */
    private void setCountText(TextView textView,int count){
        if (count > 0){
            // The last digit of count / 1000 is the thousands digit; when it is 0 the decimal is
            // dropped, so 20500 shows as "2w".
            if (count > 9999){
                String mCount = String.valueOf(count / 1000);
                if (mCount.substring(mCount.length() - 1, mCount.length()).equals("0")){
                    textView.setText(count / 10000 + "w");
                }else{
                    textView.setText(count / 10000 + "." + mCount.substring(mCount.length() - 1, mCount.length()) + "w");
                }
            }else{
                textView.setText(String.valueOf(count));
            }
        }else{
            textView.setText("0");
        }
    }


    public void showSingleCommentPopWindow(long videoId,long userId) {
        FragmentManager fragmentManager = getFragmentManager();
        // CommentDialog is shown through the platform FragmentManager under its own tag.
        CommentDialog dialog = CommentDialog.newInstance(videoId,userId);
        dialog.show(fragmentManager, "tag_single_comment_dialog_fragment");
    }

    public void showCommentListPopWindow(long videoId,long videoUserId,int count){
        FragmentManager fragmentManager = getFragmentManager();
        // Source 2 passed here is what onEventUpdateCommentCount checks, so only count changes
        // from this screen's comment list update the counter.
        VideoCommentDialog dialog = VideoCommentDialog.newInstance(videoId,videoUserId,count,2);
        dialog.show(fragmentManager, "tag_homepage_comment_dialog_fragment");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateVideoAuth(UpdateVideoAuthEveBus event) {
        // Only events tagged with source 2 are handled; the presenter sends the change and the
        // UpdateVideoAuthFinishEveBus handled below updates the label.
        if (event != null && event.fromWhere == 2) {
            fastHandlePresenter.updateVideoAuthority(event.videoId, event.auth,event.fromWhere);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateVideoAuthFinish(UpdateVideoAuthFinishEveBus event) {
        if (event != null && event.fromWhere == 2 && videoAuthorityTv != null) {
            // The new privacy value is stored on the model so later shares carry it, then the
            // label is shown or hidden with the same rule as in showVideoDetail.
            video.setVideoPrivate(event.auth);
            if (video.getVideoPrivate() == 1){
                videoAuthorityTv.setVisibility(View.VISIBLE);
            }else{
                videoAuthorityTv.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCommentCount(UpdateCommentCountEveBus event) {
        // The count is saved on the model too, so the comment list opened next gets the new count.
        if (event != null && event.fromWhere == 2 && commentCountTv != null){
            video.setCommentCnt(event.commentCount);
            setCountText(commentCountTv,event.commentCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCareStatus(UpdateCareStatusEveBus event) {
        // Follow changes are filtered by the author id rather than a source tag, so follows done
        // on any screen for this author update the button.
        if (event != null && followStatusIv != null && event.userId == video.getVideoUserId()){
            // Status 0 means not followed and shows the follow button again; other values hide it.
            if (event.status == 0){
                followStatusIv.setVisibility(View.VISIBLE);
            }else{
                followStatusIv.setVisibility(View.GONE);
            }
            video.setAttentionStatus(event.status);
        }
    }

    /**
     * 隐藏BufferView
     */
    public void hideBufferAnimation(){
        // Besides clearing the buffer animation this starts the sound visuals, which is why
        // onFirstFrameStart calls it instead of clearing the view itself.
        if (bufferView != null){
            bufferView.clearAnimation();
        }
        startMusicEffect();
    }

    /**
     * 显示BufferView
     */
    public void showBufferAnimation(){
        if (bufferView != null){
            // The zoom animation is loaded fresh on each call and replaces any animation already
            // running on the view.
            Animation bufferAnimation = AnimationUtils.loadAnimation(this, R.anim.buffer_zoom);
            bufferView.startAnimation(bufferAnimation);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before super.onDestroy, while the activity still
        // exists; the bus is unregistered last.
        stopMusicEffect();
        if (vodPlayer != null) {
            vodPlayer.stop();
            vodPlayer.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // This callback fires only for a tap that did not turn into a double tap, so a double-tap
        // like does not also pause the video. Taps in other states, such as prepared but
        // unstarted, do nothing.
        if (vodPlayer != null){
            IAliyunVodPlayer.PlayerState playerState = vodPlayer.getPlayerState();
            if (playerState == IAliyunVodPlayer.PlayerState.Started){
                vodPlayer.pause();
                playStatusIv.setVisibility(View.VISIBLE);
                stopMusicEffect();
            }else if (playerState == IAliyunVodPlayer.PlayerState.Paused){
                vodPlayer.resume();
                playStatusIv.setVisibility(View.GONE);
                startMusicEffect();
            }
        }
        // Returning false does not affect the detector; the root listener's return value comes
        // from onDown and the detector's own handling.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        PageRelatedUtil.showLikeAnimation(this, motionEvent, detailDrawerLayout);
        // Clicking only an unliked button means a double tap can like a video but never unlike it;
        // the heart animation plays each time.
        if (!likeStatusIv.isLiked()) {
            likeStatusIv.performClick();
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Must stay true: a false here makes the touch listener return false for ACTION_DOWN, and
        // the layout then stops getting the rest of the gesture, so taps and flings would no
        // longer be seen.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Positive x means the finger moved left; positive y means it moved up.
        float x = motionEvent.getX() - motionEvent1.getX();
        float y = motionEvent.getY() - motionEvent1.getY();
        // A leftward move over 20 pixels with any speed opens the author's page unless the finger
        // rose 80 pixels or more; starting at (300,500) and ending at (200,480) gives x 100 and y
        // 20, which opens it.
        if (x > 20 && Math.abs(v) > 0 && y < 80) {
            if (video != null){
                ToggleActivityUtils.toPersonalCenterActivity(VideoDetailActivity.this,video.getVideoUserId());
            }
        }
        return false;
    }

    /**
     * Starts the cover rotation when an audio animation exists, and staggers the three note
     * effects by 0, 1000 and 2000 milliseconds so they do not move in step.
     */
    private void startMusicEffect() {
        if (musicCoverIv != null && musicRotateAnimation != null) {
            musicCoverIv.startAnimation(musicRotateAnimation);
        }
        if (musicEffectView != null) {
            musicEffectView.startEffect();
            // Only the first effect view is null-checked, and the other two are expected to be
            // bound with it.
            musicEffectView2.postDelayed(new Runnable() {
                @Override public void run() {
                    musicEffectView2.startEffect();
                }
            }, 1000);
            musicEffectView3.postDelayed(new Runnable() {
                @Override public void run() {
                    musicEffectView3.startEffect();
                }
            }, 2 * 1000);
        }
    }

    /**
     * Undoes startMusicEffect by clearing the cover rotation and cancelling all three note
     * effects; it is called on pause by tap, in onStop and in onDestroy.
     */
    private void stopMusicEffect() {
        if (musicCoverIv != null) {
            musicCoverIv.clearAnimation();
        }
        if (musicEffectView != null) {
            musicEffectView.cancelEffect();
            musicEffectView2.cancelEffect();
            musicEffectView3.cancelEffect();
        }
    }

}
