/*
 * Feeds a paged video feed: each item row shows one video with its author, music, counts and
 * action buttons, and one extra footer row reports load-more state. Playback follows window
 * attachment rather than binding. When a row attaches, its holder builds a fresh player from the
 * row's video id and the shared videoToken, and the adapter records that holder, player and
 * position as current. When the row detaches, its player is released. The hosting screen drives
 * pause and resume, which set playState so that prepared or looping players start only while it is
 * not negative. EventBus handlers patch the list or the current holder when deletes, privacy,
 * comment counts or follow status change elsewhere.
 */
package com.elnerix.gua.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.VideoListActivity;
import com.elnerix.gua.appbase.AppConstants;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.model.eventbus.DeleteVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.ShareVideoEveBus;
import com.elnerix.gua.model.eventbus.UpdateCareStatusEveBus;
import com.elnerix.gua.model.eventbus.UpdateCommentCountEveBus;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthFinishEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.AutoFillLayout3;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.MusicEffect;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the generic holder type so that one adapter can return both item and footer holders.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes. The footer type is only ever given to the last position; see getItemViewType.
   */
  private final int itemViewTypeItem = 1;
  private final int itemViewTypeFooter = 2;

  private final LayoutInflater inflater;
  private VideoListActivity activity;
  private List<VideoModel> videoList;
  /**
   * The holder most recently attached to the window, treated as the one on screen. Event handlers,
   * onPause and resumePlayback act on it. It stays null until the first item attaches.
   */
  private ViewHolder currentHolder;

  /**
   * The current holder's player, kept here so onPause and onResume can reach it. It is set to null
   * when that holder detaches.
   */
  private AliyunVodPlayer player;
  private ImageView playStatusView;
  private int playPosition;
  /**
   * Set to 0 by onResume and -1 by onPause. Prepared and looping players only start while it is 0
   * or more. It starts at 0.
   */
  private int playState;
  private int loadState = 2;//pull up load data, default loadComplete
  public final int LOADING = 0x0001;//is loading video data
  public final int LOADING_COMPLETE = 0x0002;//loading is complete
  public final int LOADING_END = 0x0003;//no more data
  /**
   * Id of the signed-in user, read from preferences. A video by this user hides the follow button
   * and shows the more-options icon instead of share.
   */
  private long currentUserId;

  private Presenter_FastHandle presenter;
  private VideoToken videoToken;
  private UserModel userModel;

  public VideoListAdapter(VideoListActivity activity) {
    videoList = new LinkedList<>();
    inflater = LayoutInflater.from(activity);
    this.activity = activity;
    // Registers the @Subscribe handlers below. With POSTING mode they run on whichever thread
    // posts the event, so their view changes need the poster to be on the main thread.
    EventBus.getDefault().register(this);
    if (presenter == null) {
      presenter = new Presenter_FastHandle(this.activity);
    }
    currentUserId = PreferencesUtils.getLong(this.activity, "save_request_user_id_info");
    userModel = SaveModelToSPUtil.getUserData();
  }

  /**
   * If the list is null or isLoadMore is true, the passed list replaces the current one by
   * reference. Otherwise its entries are appended, skipping any already contained by equals. For
   * example, with current [A,B] and data [B,C], isLoadMore false gives [A,B,C] and isLoadMore true
   * gives [B,C].
   */
  public void fillData(List<VideoModel> videoData, boolean isLoadMore) {
    if (videoList == null || isLoadMore) {
      videoList = videoData;
    } else {
      for (VideoModel videoModel : videoData) {
        if (!videoList.contains(videoModel)) {
          videoList.add(videoModel);
        }
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Must be set before any item attaches, because initPlayer and repeatPlay read its three
   * credentials without a null check.
   */
  public void setVideoToken(VideoToken videoToken) {
    this.videoToken = videoToken;
  }

  /**
   * Removes the first video with the event's id. The loop breaks right after remove, which keeps
   * the for-each iterator from advancing over the changed list. Removing the last video finishes
   * the screen instead of leaving only the footer row.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEventDeleteVideo(DeleteVideoFinishEveBus event) {
    if (event != null) {
      if (videoList != null && videoList.size() > 0) {
        for (VideoModel videoModel : videoList) {
          if (videoModel.getVideoId() == event.videoId) {
            videoList.remove(videoModel);
            if (videoList.size() > 0) {
              notifyDataSetChanged();
            } else {
              activity.finish();
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Only events with fromWhere 14 are handled. The matching video's private flag is updated and
   * the list is rebound, so the private label set in bind follows it.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEventUpdateVideoAuthFinish(UpdateVideoAuthFinishEveBus event) {
    if (event != null && event.fromWhere == 14) {
      if (videoList != null && videoList.size() > 0) {
        for (VideoModel videoModel : videoList) {
          if (videoModel.getVideoId() == event.videoId) {
            videoModel.setVideoPrivate(event.auth);
            notifyDataSetChanged();
            break;
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEventUpdateCommentCount(UpdateCommentCountEveBus event) {
    if (event != null) {
      // Only fromWhere 3 is handled. The count is written to the current holder's model and
      // straight to its text view, so no rebind is needed. The size check guards against the list
      // having shrunk since that holder was bound.
      if (event.fromWhere == 3) {
        if (currentHolder != null && currentHolder.position < videoList.size()) {
          videoList.get(currentHolder.position).setCommentCnt(event.commentCount);
          currentHolder.setCountText(currentHolder.commentCountTv, event.commentCount);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEventUpdateCareStatus(UpdateCareStatusEveBus event) {
    // Applies only when the event's user is the author of the current holder's video. Status 0
    // shows the follow button again, and any other value hides it. The model is updated too, so
    // later binds agree.
    if (event != null && currentHolder != null) {
      if(event.userId==currentHolder.videoModel.getVideoUserId()&&currentHolder.position<videoList.size()){
        if(event.status==0){
          currentHolder.followStatusIv.setVisibility(View.VISIBLE);
        }else{
          currentHolder.followStatusIv.setVisibility(View.GONE);
        }
        videoList.get(currentHolder.position).setAttentionStatus(event.status);
      }
    }
  }

  /**
   * Attaching, not binding, starts playback: a new player is prepared for this row, and the row
   * becomes the current one. initPlayer reads the video model stored by bind.
   */
  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    if (holder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) holder;
      currentHolder = viewHolder;
      viewHolder.initPlayer(viewHolder);
      player = viewHolder.player;
      playStatusView = viewHolder.playStatusIv;
      playPosition = viewHolder.position;
      // The buffer animation is hidden again by the first frame, by a player error, or by this row
      // detaching while it is current.
      activity.showBufferAnimation();
    }
  }

  /**
   * Stops and frees this row's player by calling pause, reset and release in that order.
   */
  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    if (holder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) holder;
      if (viewHolder.player != null) {
        viewHolder.player.pause();
        viewHolder.player.reset();
        viewHolder.player.release();
        // The adapter's player field is cleared only if it still points to this row's player,
        // because another row may already have attached and become current.
        if (player == viewHolder.player) {
          player = null;
        }
        viewHolder.player = null;
        // Shows the cover again, so a row that attaches later shows a still image until its new
        // player renders a first frame.
        viewHolder.videoCoverIv.setVisibility(View.VISIBLE);
      }
      if (currentHolder != null) {
        // Positions are compared rather than holders: the buffer animation is hidden only when the
        // row leaving is the current one.
        if (currentHolder.position == viewHolder.position) {
          activity.hideBufferAnimation();
        }
      }
      if (viewHolder.musicCoverIv != null) {
        viewHolder.stopMusicAnimation();
      }
    }
  }

  /**
   * Returns null for any other view type; getItemViewType only ever produces the two known codes.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    if (viewType == itemViewTypeItem) {
      View itemView= inflater.inflate(R.layout.adapter_video_list_item, parent, false);
      viewHolder = new ViewHolder(itemView);
    } else if (viewType == itemViewTypeFooter) {
      View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.pull_to_refresh_bottom_vertical, parent, false);
      viewHolder = new FootViewHolder(itemView);
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof ViewHolder) {
      final ViewHolder viewHolder = (ViewHolder) holder;
      // bind stores the holder's model and position, which initPlayer and the gesture handlers
      // read later.
      viewHolder.bind(videoList.get(position), position);
      // A follow click asks the presenter to follow the author and hides the button at once. It
      // then marks every video in the list by that author as followed and rebinds, so their
      // buttons hide too.
      viewHolder.followStatusIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(videoList.get(position)!=null){
            long followUserId=videoList.get(position).getVideoUserId();
            presenter.updateCareStatus(followUserId, true, 4);
            viewHolder.followStatusIv.setVisibility(View.GONE);
            for(VideoModel model : videoList){
              if(model.getVideoUserId()==followUserId){
                model.setAttentionStatus(1);
              }
            }
            notifyDataSetChanged();
          }
        }
      });
      // Users with role 6 see the video id on each item; for everyone else the id is hidden.
      if(userModel!=null&&userModel.getUserRole()== 6){
        viewHolder.videoIdTv.setVisibility(View.VISIBLE);
        viewHolder.videoIdTv.setText("VIDEO_ID:"+videoList.get(position).getVideoId());
      }else{
        viewHolder.videoIdTv.setVisibility(View.GONE);
      }
    } else if (holder instanceof FootViewHolder) {
      FootViewHolder footViewHolder = (FootViewHolder) holder;
      // LOADING shows a spinner with empty text, LOADING_COMPLETE hides the whole footer, and
      // LOADING_END shows text without a spinner. Any other value leaves the footer as it was last
      // bound.
      switch (loadState) {
        case LOADING://show more
          footViewHolder.frameLayout.setVisibility(View.VISIBLE);
          footViewHolder.progressBar.setVisibility(View.VISIBLE);
          footViewHolder.textView.setText("");
          break;
        case LOADING_COMPLETE:
          footViewHolder.frameLayout.setVisibility(View.GONE);
          break;
        case LOADING_END:
          footViewHolder.frameLayout.setVisibility(View.VISIBLE);
          footViewHolder.progressBar.setVisibility(View.GONE);
          footViewHolder.textView.setText("没有更多啦");
          break;
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The last position is always the footer, because getItemCount adds one to the list size. With
    // 3 videos, positions 0 to 2 are items and 3 is the footer.
    if (position + 1 == getItemCount()) {
      return itemViewTypeFooter;
    } else {
      return itemViewTypeItem;
    }
  }

  /**
   * In a grid, the footer spans the whole row while each video takes one span. Other layout
   * managers are left unchanged.
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
    if (lm instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          int type = getItemViewType(position);
          return type == itemViewTypeFooter ? gridLayoutManager.getSpanCount() : 1;
        }
      });
    }
  }

  /**
   * Does nothing without a current player. Otherwise it hides the paused icon and restarts the
   * music animations along with the video.
   */
  private void resumePlayback() {
    if (player != null) {
      player.resume();
      if (playStatusView != null) {
        playStatusView.setVisibility(View.GONE);
      }
      if (currentHolder != null) {
        currentHolder.startMusicAnimation();
      }
    }
  }

  /**
   * Only pos 1 resumes playback, and only on Wi-Fi or with the network hint turned off, the same
   * test onPrepared uses. playState becomes 0 for every pos, so a player that finishes preparing
   * later may still start.
   */
  public void onResume(int pos) {
    if (pos == 1) {
      if(NetWorkUtils.isWifiConnected(activity) || !AppConstants.mIsShowNetworkHint){
        resumePlayback();
      }
    }
    playState = 0;
  }

  /**
   * Pauses the current player and sets playState to -1. That stops onPrepared and onCircleStart
   * from starting a player until onResume runs.
   */
  public void onPause() {
    if (player != null) {
      player.pause();
    }
    if (currentHolder != null) {
      currentHolder.stopMusicAnimation();
    }
    playState = -1;
  }

  /**
   * Re-prepares the current player from the current token, and only when pos is the position
   * currently playing. Any exception thrown while building the source or preparing is caught and
   * dropped.
   */
  public void repeatPlay(int pos) {
    if (player != null && playPosition == pos) {
      try {
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(videoList.get(pos).getVideoAliyunId());
        vidSts.setAcId(videoToken.getAccessKeyId());
        vidSts.setAkSceret(videoToken.getAccessKeySecret());
        vidSts.setSecurityToken(videoToken.getSecurityToken());
        player.setReferer(AppConstants.VIDEO_REFERER);
        player.prepareAsync(vidSts);
      } catch (Exception e) {

      }
    }
  }

  /**
   * Adds one row for the footer. A null list gives no rows at all, not even the footer.
   */
  @Override
  public int getItemCount() {
    return videoList == null ? 0 : videoList.size() + 1;
  }

  /**
   * Pass LOADING, LOADING_COMPLETE or LOADING_END; the full rebind redraws the footer.
   */
  public void setLoadState(int loadState) {
    this.loadState = loadState;
    notifyDataSetChanged();
  }

  /**
   * The footer row, whose views are looked up by id. It holds no state beyond its three views.
   */
  static class FootViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;
    TextView textView;
    FrameLayout frameLayout;

    FootViewHolder(View itemView) {
      super(itemView);
      this.progressBar = (ProgressBar) itemView.findViewById(R.id.listview_foot_progress);
      this.textView = (TextView) itemView.findViewById(R.id.pull_to_refresh_text);
      this.frameLayout = (FrameLayout) itemView.findViewById(R.id.fl_inner);
    }
  }

  /**
   * An item row. It owns its player from attach to detach. Taps on the item layout become
   * play/pause, double taps become likes, and a leftward fling opens the author's page.
   */
  class ViewHolder extends RecyclerView.ViewHolder implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    @BindView(R.id.textureView)
    TextureView textureView;
    @BindView(R.id.video_cover_iv)
    ImageView videoCoverIv;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.play_status_iv)
    ImageView playStatusIv;
    @BindView(R.id.race_name_tv)
    TextView raceNameTv;
    @BindView(R.id.race_layout)
    LinearLayout raceLayout;
    @BindView(R.id.video_authority_tv)
    TextView videoAuthorityTv;
    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.noble_iv)
    ImageView nobleIv;
    @BindView(R.id.portrait_fl)
    FrameLayout portraitFl;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.follow_status_iv)
    ImageButton followStatusIv;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.hint_user_cl)
    AutoFillLayout3 hintUserCl;
    @BindView(R.id.music_name_tv)
    TextView musicNameTv;
    @BindView(R.id.like_status_iv)
    LikeButton likeStatusIv;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.comment_iv)
    ImageButton commentIv;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;
    @BindView(R.id.share_iv)
    ImageButton shareIv;
    @BindView(R.id.share_count_tv)
    TextView shareCountTv;
    @BindView(R.id.comment_hint_tv)
    TextView commentHintTv;
    @BindView(R.id.video_item_layout)
    RelativeLayout videoItemLayout;
    @BindView(R.id.video_id_tv)
    TextView videoIdTv;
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

    /**
     * Set by bind. position is the adapter position at bind time and is used for list lookups and
     * token refresh requests.
     */
    private int position;
    private VideoModel videoModel;
    /**
     * Rotation for the music cover. startMusicAnimation uses it only when it is non-null.
     */
    private Animation rotateAnimation;

    private AliyunVodPlayer player;
    private AliyunLocalSource.AliyunLocalSourceBuilder localSourceBuilder;
    GestureDetector gestureDetector;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      gestureDetector = new GestureDetector(GuaApplication.getContext(), this);
      gestureDetector.setOnDoubleTapListener(this);
      // All touches on the item layout go to the gesture detector, and its return value decides
      // whether the layout keeps receiving the gesture.
      videoItemLayout.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return gestureDetector.onTouchEvent(event);
        }
      });
    }

    public void bind(final VideoModel model, int position) {
      this.videoModel = model;
      this.position = position;
      // A null or empty image url sets the default picture directly. Otherwise the url is passed
      // along with the same default.
      if(model.getVideoIcon() != null && !model.getVideoIcon().equals("")){
        ImageShowUtils.showBitmapResource(activity, videoCoverIv, model.getVideoIcon(), R.mipmap.default_card_big);
      }else{
        videoCoverIv.setImageResource(R.mipmap.default_card_big);
      }
      if(model.getVideoUserIcon() != null && !model.getVideoUserIcon().equals("")){
        ImageShowUtils.showBitmapResource(activity, portraitIv, model.getVideoUserIcon(), R.mipmap.default_portrait);
      }else{
        portraitIv.setImageResource(R.mipmap.default_portrait);
      }
      nameTv.setText(model.getVideoUserName());
      // The follow button shows only for authors not yet followed (status 0), and never on the
      // user's own videos.
      if(model.getAttentionStatus()==0&&model.getVideoUserId()!=currentUserId){
        followStatusIv.setVisibility(View.VISIBLE);
      }else{
        followStatusIv.setVisibility(View.GONE);
      }
      //title
      if(model.getVideoDesc() != null && !model.getVideoDesc().equals("")){
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(model.getVideoDesc());
      }else{
        titleTv.setVisibility(View.GONE);
      }
      //music name
      musicNameTv.setSelected(true);
      if(model.getAudio() != null){
        String musicDescribe = "";
        // Types 1 and 2 show the name and author with the audio icon. Type 3 shows the audio's
        // user name with that user's icon. Any other type leaves the description empty and the
        // cover unchanged.
        switch (model.getAudio().getAudioType()){
          case 1:
          case 2:
            musicDescribe = model.getAudio().getAudioName() + " - " +model.getAudio().getAudioAuthor();
            if(!StringUtils.isEmpty(videoModel.getAudio().getAudioIcon())){
              ImageShowUtils.showBitmapResource(activity, musicCoverIv, videoModel.getAudio().getAudioIcon(), R.mipmap.default_music_icon2);
            }else{
              musicCoverIv.setImageResource(R.mipmap.default_music_icon2);
            }
            break;
          case 3:
            musicDescribe = "@" + model.getAudio().getAudioUserName() + " - 创作的原声";
            if(!StringUtils.isEmpty(videoModel.getAudio().getAudioUserIcon())){
              ImageShowUtils.showBitmapResource(activity, musicCoverIv, videoModel.getAudio().getAudioUserIcon(), R.mipmap.default_music_icon2);
            }else{
              musicCoverIv.setImageResource(R.mipmap.default_music_icon2);
            }
            break;
        }
        // The description is shown four times over, separated by two spaces.
        musicNameTv.setText(musicDescribe + "  " + musicDescribe + "  " + musicDescribe + "  " + musicDescribe);
        // rotateAnimation stays null until a bind with audio. A bind without audio clears it
        // again, along with the music name and cover.
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
      }else{
        musicNameTv.setText("");
        musicCoverIv.setImageResource(R.mipmap.default_music_icon);
        rotateAnimation = null;
      }
      //like counts
      setCountText(likeCountTv, model.getPraiseCnt());
      //comment counts
      setCountText(commentCountTv, model.getCommentCnt());
      //share counts
      setCountText(shareCountTv, model.getShareCnt());
      //hint user
      if(model.getVideoShareUsers() != null && model.getVideoShareUsers().size()>0){
        // The hint strip is shown only when the share user list is non-empty; the else branch
        // hides it.
        hintUserCl.setVisibility(View.VISIBLE);
        hintUserCl.setData(activity, model.getVideoShareUsers());
      }else{
        hintUserCl.setVisibility(View.GONE);
      }
      //race
      if(model.getActivity() != null && model.getActivity().getActivityId() != 0){
        // Reached only for a non-null activity with a non-zero id. An id of 0 hides the race row
        // just as a null activity does.
        raceLayout.setVisibility(View.VISIBLE);
        raceNameTv.setText(model.getActivity().getActivityName());
      }else{
        raceLayout.setVisibility(View.GONE);
      }
      //video authority
      if(model.getVideoPrivate()==1){
        // Only the value 1 counts as private here.
        videoAuthorityTv.setVisibility(View.VISIBLE);
      }else{
        videoAuthorityTv.setVisibility(View.GONE);
      }
      //is liked
      if(model.isPraised()){
        likeStatusIv.setLiked(true);
      }else{
        likeStatusIv.setLiked(false);
      }
      // The listener is replaced on every bind, so it always acts on the model now shown in this
      // row.
      likeStatusIv.setOnLikeListener(new OnLikeListener() {
        @Override
        public void liked(LikeButton likeButton) {
          // The server is told of a like while the model is not praised; unLiked takes it back
          // there and clears praised.
          if(!model.isPraised()){
            activity.updateLikeStatus(model.getVideoId(), model.getVideoUserId());
            model.setPraised(true);
          }
          model.setPraiseCnt(model.getPraiseCnt() + 1);
          setCountText(likeCountTv, model.getPraiseCnt());
        }
        @Override
        public void unLiked(LikeButton likeButton) {
          // Unliking always notifies the server and lowers the count, so a count of 5 becomes 4,
          // and then plays the zoom animation on the button.
          presenter.deleteLikeVideo(model.getVideoId(), null);
          model.setPraised(false);
          model.setPraiseCnt(model.getPraiseCnt() - 1);
          setCountText(likeCountTv, model.getPraiseCnt());
          likeButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.like_zoom));
        }
      });
      //noble icon
      switch (model.getVideoUserRole()){
        // Roles 2 to 5 each get their own badge; the default branch hides it for every other role.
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
      //share option icon
      if(model.getVideoUserId()==currentUserId){
        // On the user's own video the share button becomes a more-options button, and the share
        // count turns INVISIBLE, which keeps its space in the layout.
        shareIv.setImageResource(R.mipmap.self_video_more_option);
        shareCountTv.setVisibility(View.INVISIBLE);
      }else{
        shareIv.setImageResource(R.mipmap.video_share_icon);
        shareCountTv.setVisibility(View.VISIBLE);
      }
      //comment dialog
      commentIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.showCommentListPopWindow(model.getVideoId(), model.getVideoUserId(), model.getCommentCnt());
        }
      });
      //go to race detail activity
      raceLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the activity at click time. The race row can only be clicked when bind made it
          // visible, which needs a non-null activity.
          ToggleActivityUtils.toRaceDetailActivity(activity, model.getActivity().getActivityId(), 2);
        }
      });
      //to original sound detail activity
      musicNameTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(model.getAudio() != null){
            ToggleActivityUtils.toWorksOriginalSoundActivity(activity, model.getAudio().getAudioId());
          }
        }
      });
      musicCoverLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(model.getAudio() != null){
            ToggleActivityUtils.toWorksOriginalSoundActivity(activity, model.getAudio().getAudioId());
          }
        }
      });
      //to personal center
      personalInfoLl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ToggleActivityUtils.toPersonalCenterActivity(activity, model.getVideoUserId());
        }
      });
      //share video or more options
      shareIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Handed to this list's own screen: every open list screen subscribes to the bus, and a
          // post would open a sheet and count the share in each of them.
          activity.onEventShareVideo(new ShareVideoEveBus(model, 2));
        }
      });
      //comment
      commentHintTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.showSingleCommentPopWindow(model.getVideoId(), model.getVideoUserId());
        }
      });
    }

    /**
     * Counts of 10000 and up are shown in units of ten thousand with one truncated decimal taken
     * from the thousands digit. For 12345, count/1000 = 12 and the last digit is 2, giving "1.2w".
     * For 20345 the last digit of 20 is 0, giving "2w". Counts 1 to 9999 are shown as they are,
     * and zero or negative counts as "0".
     */
    private void setCountText(TextView countTv, int count){
      if(count>0){
        if (count>9999){
          String share=String.valueOf(count/1000);
          if(share.substring(share.length()-1, share.length()).equals("0")){
            countTv.setText(count/10000+"w");
          }else{
            countTv.setText(count/10000+"."+share.substring(share.length()-1, share.length())+"w");
          }
        }else{
          countTv.setText(String.valueOf(count));
        }
      }else{
        countTv.setText("0");
      }
    }

    /**
     * Builds this row's player from its own video id and the adapter's token and starts preparing
     * at once; the listeners below decide when playback starts. It needs bind to have set
     * videoModel and setVideoToken to have been called. Looping is on, so onCircleStart fires at
     * each repeat.
     */
    private void initPlayer(final ViewHolder holder){
      player = new AliyunVodPlayer(activity);
      player.setCirclePlay(true);
      player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
      localSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
      AliyunVidSts vidSts = new AliyunVidSts();
      vidSts.setVid(videoModel.getVideoAliyunId());
      vidSts.setAcId(videoToken.getAccessKeyId());
      vidSts.setAkSceret(videoToken.getAccessKeySecret());
      vidSts.setSecurityToken(videoToken.getSecurityToken());
      player.setReferer(AppConstants.VIDEO_REFERER);
      player.prepareAsync(vidSts);
      // The player draws into the texture view once its surface exists, and size changes are
      // passed on to it. Returning true from onSurfaceTextureDestroyed lets the TextureView
      // release the SurfaceTexture itself.
      holder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
          Surface sur = new Surface(surface);
          player.setSurface(sur);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
          player.surfaceChanged();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
          return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
      });
      // On the first frame the cover and the paused icon are hidden, and a video wider than it is
      // tall is rotated 90 degrees.
      player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
        @Override
        public void onFirstFrameStart() {
          holder.videoCoverIv.setVisibility(View.GONE);
          holder.playStatusIv.setVisibility(View.GONE);
          if(player.getVideoWidth()>player.getVideoHeight()){
            player.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
          }
          activity.hideBufferAnimation();
          startMusicAnimation();
        }
      });
      player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
          // When playState is negative, a prepared player is left unstarted. Off Wi-Fi with the
          // hint enabled, the hint screen opens instead of playback.
          if (playState >= 0) {
            if(NetWorkUtils.isWifiConnected(activity) || !AppConstants.mIsShowNetworkHint){
              player.start();
            }else{
              ToggleActivityUtils.toGlobalHintActivity(activity);
            }
          }
        }
      });
      player.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
        @Override
        public void onCircleStart() {
          // player may already be null if the row has detached.
          if (playState >= 0 && player != null) {
            player.start();
          }
        }
      });
      player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
        @Override
        public void onError(int errorCode, int errorEvent, String message) {
          //Error handling
          activity.hideBufferAnimation();
          // Only the invalid input file code gets a message. It is a storage permission message
          // when write permission is missing, or a no-network message when offline. Other errors
          // only hide the buffer animation.
          if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            int permission = ContextCompat.checkSelfPermission(activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
              Toast.makeText(activity, AliyunErrorCode.ALIVC_ERR_NO_STORAGE_PERMISSION.getDescription(
              activity), Toast.LENGTH_SHORT).show();
            } else {
              if (!NetWorkUtils.isNetConnected(activity)) {
                AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
                Toast.makeText(activity, AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(activity), Toast.LENGTH_SHORT).show();
              }
            }
          }
        }
      });
      player.setOnUrlTimeExpiredListener(new IAliyunVodPlayer.OnUrlTimeExpiredListener() {
        @Override
        public void onUrlTimeExpired(String vid, String quality) {
          // Both expiry callbacks ask the screen for a new token for this row's bound position.
          activity.getNewToken(position);
        }
      });
      player.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
        @Override
        public void onTimeExpiredError() {
          activity.getNewToken(position);
        }
      });
    }

    /**
     * Toggles between started and paused. In any other state, such as preparing, a tap does
     * nothing.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (player != null) {
        IAliyunVodPlayer.PlayerState state = player.getPlayerState();
        if (state == IAliyunVodPlayer.PlayerState.Started) {
          player.pause();
          playStatusIv.setVisibility(View.VISIBLE);
          stopMusicAnimation();
        } else if (state == IAliyunVodPlayer.PlayerState.Paused) {
          player.resume();
          playStatusIv.setVisibility(View.GONE);
          startMusicAnimation();
        }
      }
      return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      // The heart animation plays on every double tap, but the like button is clicked only when it
      // is not yet liked, so a double tap never unlikes.
      PageRelatedUtil.showLikeAnimation(activity, e, videoItemLayout);
      if(!likeStatusIv.isLiked()){
        likeStatusIv.performClick();
      }
      return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      return false;
    }

    /**
     * Returning true makes the detector report the down event as handled, so the touch listener
     * keeps getting the rest of the gesture. With false, taps, double taps and flings would not be
     * seen.
     */
    @Override
    public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // A leftward fling: the start x is more than 20 px right of the end, any horizontal speed
      // counts, and the finger rises less than 80 px (downward moves also pass). From (300, 500)
      // to (250, 480) gives 50 > 20 and 20 < 80, so the author's page opens.
      if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 0 && e1.getY() - e2.getY() < 80) {
        if(videoModel!=null){
          ToggleActivityUtils.toPersonalCenterActivity(activity, videoModel.getVideoUserId());
        }
      }
      return false;
    }

    /**
     * The three effect views start one second apart, at 0, 1000 and 2000 ms. Only the first is
     * null-checked before all three are used.
     */
    private void startMusicAnimation(){
      if(musicCoverIv != null && rotateAnimation != null){
        musicCoverIv.startAnimation(rotateAnimation);
      }
      if(musicEffectView != null){
        musicEffectView.startEffect();
        musicEffectView2.postDelayed(new Runnable() {
          @Override
          public void run() {
            musicEffectView2.startEffect();
          }
        }, 1000);
        musicEffectView3.postDelayed(new Runnable() {
          @Override
          public void run() {
            musicEffectView3.startEffect();
          }
        }, 2000);
      }
    }
    /**
     * Clears the cover rotation and cancels all three effects.
     */
    private void stopMusicAnimation(){
      if(musicCoverIv != null){
        musicCoverIv.clearAnimation();
      }
      if(musicEffectView != null){
        musicEffectView.cancelEffect();
        musicEffectView2.cancelEffect();
        musicEffectView3.cancelEffect();
      }
    }
  }
}
