/*
 * Shows a list of videos, one item per VideoModel: fillData supplies the models, and
 * onBindViewHolder fills each item through ViewHolder.bindData. When a holder's view attaches, an
 * Aliyun VOD player is built for it, and that holder, its player, play icon and position become
 * the adapter's current ones. Detaching a holder pauses, resets and releases its player. EventBus
 * events remove items, change privacy, follow state and comment counts, and pause or resume the
 * current player. playState decides whether a prepared or looping player may start. setVideoToken
 * must be called before any item attaches, because initPlayer reads the token's STS credentials.
 */
package com.elnerix.gua.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.support.v4.content.ContextCompat;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elnerix.gua.appbase.AppConstants;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.fragment.SingleVideoListFragment;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;
import com.elnerix.gua.model.eventbus.DeleteVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.ListVideoPlayStatusEveBus;
import com.elnerix.gua.model.eventbus.ShareVideoEveBus;
import com.elnerix.gua.model.eventbus.UpdateCareStatusEveBus;
import com.elnerix.gua.model.eventbus.UpdateCommentCountEveBus;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthFinishEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.AutoFillLayout3;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.CustomRelativeLayout;
import com.elnerix.gua.widget.MusicEffect;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频逐个切换播放页面的adapter
 */

public class SingleVideoAdapter extends RecyclerView.Adapter<SingleVideoAdapter.ViewHolder> {
    /**
     * Models shown by the list. On refresh it is replaced by the caller's list object itself, so
     * it can become null; getItemCount treats that as zero items.
     */
    private List<VideoModel> videoList = new LinkedList<>();
    private final LayoutInflater inflater;
    private Activity activity;
    /**
     * STS credentials used to prepare a player, both in initPlayer and in repeatPlay.
     */
    private VideoToken videoToken;
    private SingleVideoListFragment listFragment;
    /**
     * Play icon of the most recently attached holder; resumePlayback hides it.
     */
    private ImageView playStatusView;
    /**
     * Starts at 0. A pause event sets it to -1 and a resume event sets it back to 0. onPrepared
     * and the loop-restart listener start the player only while it is at least 0.
     */
    private int playState;
    /**
     * Id of the logged-in user, read from preferences. For the user's own videos the follow button
     * is hidden and the share button shows the more-options icon.
     */
    private long currentUserId;
    /**
     * Most recently attached holder. Comment-count and follow events, and resumePlayback, act on
     * it.
     */
    private ViewHolder currentHolder;
    /**
     * Player of the most recently attached holder. It is set to null when that same holder
     * detaches.
     */
    private AliyunVodPlayer player;
    private Presenter_FastHandle fastHandlePresenter;
    /**
     * Position of the most recently attached holder. repeatPlay acts only when its argument equals
     * this value.
     */
    private int position;

    public SingleVideoAdapter(Activity activity, SingleVideoListFragment listFragment) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.listFragment = listFragment;
        EventBus.getDefault().register(this);
        if (fastHandlePresenter == null) {
            fastHandlePresenter = new Presenter_FastHandle(activity);
        }
        currentUserId = PreferencesUtils.getLong(activity, "save_request_user_id_info");
    }

    /**
     * Without refresh, new models are appended only if the list does not already contain them (by
     * equals). For example, existing [A, B] plus incoming [B, C] gives [A, B, C]. With refresh,
     * the incoming list replaces the current one.
     */
    public void fillData(List<VideoModel> videoList, boolean isRefresh) {
        if (this.videoList != null && !isRefresh) {
            for (VideoModel videoModel : videoList) {
                if (!this.videoList.contains(videoModel)) {
                    this.videoList.add(videoModel);
                }
            }
        } else {
            this.videoList = videoList;
        }
        this.notifyDataSetChanged();
    }

    public void setVideoToken(VideoToken videoToken) {
        this.videoToken = videoToken;
    }

    /**
     * 删除视频
     *
     * @param bus 消息体
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDeleteVideo(DeleteVideoFinishEveBus bus) {
        if (bus != null) {
            if (videoList != null && videoList.size() > 0) {
                for (VideoModel videoModel : videoList) {
                    if (videoModel.getVideoId() == bus.videoId) {
                        // The loop stops right after the removal because continuing a for-each
                        // over a list just modified throws ConcurrentModificationException. Only
                        // the first model with a matching id is removed.
                        videoList.remove(videoModel);
                        this.notifyDataSetChanged();
                        break;
                    }
                }

            }
        }
    }

    /**
     * 更新视频权限
     *
     * @param bus 消息体
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateVideoAuthFinish(UpdateVideoAuthFinishEveBus bus) {
        // Only events whose fromWhere is 1 are handled; any other value is ignored. The stored
        // privacy value takes effect on rebind, where 1 shows videoAuthorityTv.
        if (bus != null && bus.fromWhere == 1) {
            if (videoList != null && videoList.size() > 0) {
                for (VideoModel videoModel : videoList) {
                    if (videoModel.getVideoId() == bus.videoId) {
                        videoModel.setVideoPrivate(bus.auth);
                        this.notifyDataSetChanged();
                        break;
                    }
                }

            }
        }
    }

    /**
     * 列表视频播放状态
     *
     * @param bus 消息体
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventListVideoPlayStatus(ListVideoPlayStatusEveBus bus) {
        if (bus != null) {
            // Status 1 pauses the current player and sets playState to -1, so a later onPrepared
            // or loop restart will not start playback. Status 2 resumes only on Wi-Fi or when the
            // network hint is off, yet it resets playState to 0 either way. Any other status is
            // ignored.
            if (bus.status == 1) {//暂停播放
                if (player != null) {
                    player.pause();
                }
                playState = -1;
            } else if (bus.status == 2) {//恢复播放
                if (NetWorkUtils.isWifiConnected(activity) ||
                        !AppConstants.mIsShowNetworkHint) {
                    resumePlayback();
                }
                playState = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCommentCount(UpdateCommentCountEveBus bus) {
        // Updates only the current holder's item, writing both the model and the text directly
        // without a full rebind. The size check skips the update when the holder's position is
        // past the end of a list that has since shrunk.
        if (bus != null && bus.fromWhere == 1 && currentHolder != null
                && currentHolder.position < videoList.size()) {
            videoList.get(currentHolder.position).setCommentCnt(bus.commentCount);
            currentHolder.setCountText(currentHolder.commentCountTv, bus.commentCount);
        }
    }


    /**
     * 关注信息更新
     *
     * @param bus 消息体
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCareStatus(UpdateCareStatusEveBus bus) {
        if (bus == null || currentHolder == null) {
            return;
        }
        // Applies only when the followed user owns the current holder's video. Status 0 shows the
        // follow button and any other status hides it. Only the model at the current position is
        // updated.
        if (bus.userId == currentHolder.videoModel.getVideoUserId()
                && currentHolder.position < videoList.size()) {
            if (bus.status == 0) {
                currentHolder.followStatusIv.setVisibility(View.VISIBLE);
            } else {
                currentHolder.followStatusIv.setVisibility(View.GONE);
            }
            videoList.get(currentHolder.position).setAttentionStatus(bus.status);
        }
    }

    /**
     * A new player is built on every attach, using the videoModel set by the bind that ran before.
     * The buffering animation shown here is hidden by the first frame, by a player error, or by
     * detaching the current holder.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        currentHolder = holder;
        holder.initPlayer(holder, listFragment);
        player = holder.player;
        playStatusView = holder.playStatusIv;
        position = holder.position;
        listFragment.showBufferAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The player is paused, reset and released, then dropped, so each reattach builds a fresh
        // one. The cover is shown again so that it covers the texture until the next first frame.
        if (holder.player != null) {
            holder.player.pause();
            holder.player.reset();
            holder.player.release();
            // Another holder may have attached since this one and become current. The adapter's
            // player is cleared only if it still belongs to the holder being detached.
            if (player == holder.player) {
                player = null;
            }
            holder.player = null;
            holder.videoCoverIv.setVisibility(View.VISIBLE);
        }
        // The buffering animation is hidden only when the holder leaving is the current one, by
        // position.
        if (currentHolder != null && currentHolder.position == holder.position) {
            listFragment.hideBufferAnimation();
        }
        if (holder.musicCoverIv != null) {
            holder.stopMusicAnimation();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_single_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click listener is replaced on every bind. It reads videoList at the position
        // captured in this bind.
        holder.bindData(videoList.get(position), position);
        holder.followStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注用户
                if (videoList.get(position) != null) {
                    // Following a user hides the button and marks every model in the list owned by
                    // that user as followed. The full rebind then hides the button on those items
                    // too.
                    long followeeId = videoList.get(position).getVideoUserId();
                    fastHandlePresenter.updateCareStatus(followeeId, true, 4);
                    holder.followStatusIv.setVisibility(View.GONE);
                    for (VideoModel videoModel : videoList) {
                        if (videoModel.getVideoUserId() == followeeId) {
                            videoModel.setAttentionStatus(1);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holds one item's views, the model and position from its last bind, and its own player.
     * Gestures on the item layout come back to this class as tap, double-tap and fling callbacks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements GestureDetector.OnDoubleTapListener,
            GestureDetector.OnGestureListener {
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
        @BindView(R.id.noble_iv)
        ImageView nobleIv;
        @BindView(R.id.video_item_layout)
        CustomRelativeLayout videoItemLayout;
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

        private VideoModel videoModel;
        private int position;
        private AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder;
        /**
         * Created in initPlayer when the holder attaches, and released and set to null by the
         * adapter when it detaches.
         */
        private AliyunVodPlayer player;
        /**
         * Null when the bound video has no audio, in which case startMusicAnimation skips the
         * rotation.
         */
        private Animation musicRotateAnimation;
        GestureDetector gestureDetector;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            //实例化手势监听对象，使用应用的context
            gestureDetector = new GestureDetector(GuaApplication.getContext(), this);
            //添加双击监听
            gestureDetector.setOnDoubleTapListener(this);
            // Every touch on the item layout goes to the detector. Its result is returned, so the
            // true from onDown keeps the gesture's later events coming to this view.
            videoItemLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }

        /**
         * Each view is set in both branches of every check because holders are reused across
         * items, and a stale value from the previous item would otherwise remain.
         */
        public void bindData(final VideoModel videoModel, int position) {
            this.videoModel = videoModel;
            this.position = position;
            if (videoModel.getVideoIcon() != null && !videoModel.getVideoIcon().equals("")) {
                ImageShowUtils.showBitmapResource(activity, videoCoverIv,
                        videoModel.getVideoIcon(), R.mipmap.default_card_big);
            } else {
                videoCoverIv.setImageResource(R.mipmap.default_card_big);
            }
            if (videoModel.getVideoUserIcon() != null && !videoModel.getVideoUserIcon().equals("")) {
                ImageShowUtils.showBitmapResource(activity, portraitIv,
                        videoModel.getVideoUserIcon(), R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }
            nameTv.setText(videoModel.getVideoUserName());
            // The follow button shows only for an unfollowed owner (status 0) who is not the
            // current user.
            if (videoModel.getAttentionStatus() == 0 && videoModel.getVideoUserId() != currentUserId) {
                followStatusIv.setVisibility(View.VISIBLE);
            } else {
                followStatusIv.setVisibility(View.GONE);
            }
            if (videoModel.getVideoDesc() != null && !videoModel.getVideoDesc().equals("")) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(videoModel.getVideoDesc());
            } else {
                titleTv.setVisibility(View.GONE);
            }

            // A TextView marquee scrolls only while the view is selected, so the selected state is
            // set before the text.
            musicNameTv.setSelected(true);
            if (videoModel.getAudio() != null) {
                String audioText = "";
                // Types 1 and 2 show "name - author" with the audio's icon. Type 3 shows "@user -
                // ..." with the user's icon. Any other type leaves the text empty and the cover
                // image unchanged from the previous bind.
                switch (videoModel.getAudio().getAudioType()) {
                    case 1:
                    case 2:
                        audioText = videoModel.getAudio().getAudioName() + " - " + videoModel.getAudio().getAudioAuthor();
                        if (!StringUtils.isEmpty(videoModel.getAudio().getAudioIcon())) {
                            ImageShowUtils.showBitmapResource(activity, musicCoverIv,
                                    videoModel.getAudio().getAudioIcon(), R.mipmap.default_music_icon2);
                        } else {
                            musicCoverIv.setImageResource(R.mipmap.default_music_icon2);
                        }
                        break;
                    case 3:
                        audioText = "@" + videoModel.getAudio().getAudioUserName() + " - 创作的原声";
                        if (!StringUtils.isEmpty(videoModel.getAudio().getAudioUserIcon())) {
                            ImageShowUtils.showBitmapResource(activity, musicCoverIv,
                                    videoModel.getAudio().getAudioUserIcon(), R.mipmap.default_music_icon2);
                        } else {
                            musicCoverIv.setImageResource(R.mipmap.default_music_icon2);
                        }
                        break;
                }
                // The text is repeated four times, separated by two spaces. For example, "Song -
                // Singer" becomes "Song - Singer  Song - Singer  Song - Singer  Song - Singer".
                musicNameTv.setText(audioText + "  " + audioText + "  " + audioText + "  " + audioText);

                //音乐旋转
                musicRotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.image_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                // A linear interpolator makes the cover rotate at a constant speed instead of
                // easing in and out.
                musicRotateAnimation.setInterpolator(lin);
            } else {
                musicNameTv.setText("");
                musicCoverIv.setImageResource(R.mipmap.default_music_icon);
                musicRotateAnimation = null;
            }
            setCountText(likeCountTv, videoModel.getPraiseCnt());
            setCountText(commentCountTv, videoModel.getCommentCnt());
            setCountText(shareCountTv, videoModel.getShareCnt());

            //分享过该视频的用户列表
            if (videoModel.getVideoShareUsers() != null && videoModel.getVideoShareUsers().size() > 0) {
                hintUserCl.setVisibility(View.VISIBLE);
                hintUserCl.setData(activity, videoModel.getVideoShareUsers());
            } else {
                hintUserCl.setVisibility(View.GONE);
            }
            // The race row is shown only for an activity with a nonzero id. Its click handler
            // reads that id, so it is reachable only while the row is visible.
            if (videoModel.getActivity() != null && videoModel.getActivity().getActivityId() != 0) {
                raceLayout.setVisibility(View.VISIBLE);
                raceNameTv.setText(videoModel.getActivity().getActivityName());
            } else {
                raceLayout.setVisibility(View.GONE);
            }

            if (videoModel.getVideoPrivate() == 1) {
                videoAuthorityTv.setVisibility(View.VISIBLE);
            } else {
                videoAuthorityTv.setVisibility(View.GONE);
            }

            //判断是否被赞
            if (videoModel.isPraised()) {
                likeStatusIv.setLiked(true);
            } else {
                likeStatusIv.setLiked(false);
            }
            //点赞
            likeStatusIv.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // The like request is sent only when the model is not yet praised; an unlike
                    // takes it back and clears praised.
                    if (!videoModel.isPraised()) {
                        listFragment.updateLikeStatus(videoModel.getVideoId(), videoModel.getVideoUserId());
                        videoModel.setPraised(true);
                    }
                    // The count rises by one on every liked call, and the label is redrawn from
                    // the model's stored count.
                    videoModel.setPraiseCnt(videoModel.getPraiseCnt() + 1);
                    setCountText(likeCountTv, videoModel.getPraiseCnt());
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // The delete request is sent on every unlike. The model is cleared and
                    // decremented, and the button plays the zoom animation.
                    fastHandlePresenter.deleteLikeVideo(videoModel.getVideoId(), null);
                    videoModel.setPraised(false);
                    videoModel.setPraiseCnt(videoModel.getPraiseCnt() - 1);
                    setCountText(likeCountTv, videoModel.getPraiseCnt());
                    likeButton.startAnimation(AnimationUtils.loadAnimation(
                            activity, R.anim.like_zoom));
                }
            });

            // Roles 2 to 5 each show their own badge icon; any other role hides the badge.
            switch (videoModel.getVideoUserRole()) {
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

            // INVISIBLE rather than GONE keeps the count's space in the layout, so the other views
            // do not shift for the user's own videos.
            if (videoModel.getVideoUserId() == currentUserId) {
                shareIv.setImageResource(R.mipmap.self_video_more_option);
                shareCountTv.setVisibility(View.INVISIBLE);
            } else {
                shareIv.setImageResource(R.mipmap.video_share_icon);
                shareCountTv.setVisibility(View.VISIBLE);
            }
            commentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listFragment.showCommentListPopWindow(
                            videoModel.getVideoId(), videoModel.getVideoUserId(), videoModel.getCommentCnt());
                }
            });
            raceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //赛道
                    ToggleActivityUtils.toRaceDetailActivity(activity, videoModel.getActivity().getActivityId(), 2);
                }
            });
            musicNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoModel.getAudio() != null) {
                        ToggleActivityUtils.toWorksOriginalSoundActivity(activity, videoModel.getAudio().getAudioId());
                    }
                }
            });
            musicCoverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoModel.getAudio() != null) {
                        ToggleActivityUtils.toWorksOriginalSoundActivity(activity, videoModel.getAudio().getAudioId());
                    }

                }
            });
            personalInfoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toPersonalCenterActivity(activity, videoModel.getVideoUserId());
                }
            });
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing posts an event with the model and 1, and a subscriber elsewhere
                    // handles it.
                    EventBus.getDefault().post(new ShareVideoEveBus(videoModel, 1));
                }
            });
        }


        /**
         * 设置评论、分享、喜欢数量文字
         *
         * @param textView 文本控件
         * @param count    数量
         */
        private void setCountText(TextView textView, int count) {
            // Counts up to 9999 are shown as they are, and zero or negative counts as "0". Larger
            // counts are shown in units of 10,000 with the thousands digit as one decimal, dropped
            // when it is 0. For example, 12345 gives num "12" and then "1.2w", while 10500 gives
            // num "10" and then "1w".
            if (count > 0) {
                if (count > 9999) {
                    String num = String.valueOf(count / 1000);
                    //判断是否是0
                    String lastNum = num.substring(num.length() - 1, num.length());
                    if (lastNum.equals("0")) {
                        textView.setText(count / 10000 + "w");
                    } else {
                        textView.setText(count / 10000 + "." + num.substring(num.length() - 1, num.length()) + "w");
                    }
                } else {
                    textView.setText(String.valueOf(count));
                }
            } else {
                textView.setText("0");
            }
        }

        /**
         * Needs videoModel from bindData and a non-null videoToken. The player loops, fills the
         * view by cropping, and is prepared asynchronously from the video's Aliyun id with the STS
         * credentials. Playback starts later from the listeners set below.
         */
        private void initPlayer(final ViewHolder holder, final SingleVideoListFragment listFragment) {
            player = new AliyunVodPlayer(activity);
            //开启循环播放
            player.setCirclePlay(true);
            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            sourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            AliyunVidSts sts = new AliyunVidSts();
            sts.setVid(videoModel.getVideoAliyunId());
            sts.setAcId(videoToken.getAccessKeyId());
            sts.setAkSceret(videoToken.getAccessKeySecret());
            sts.setSecurityToken(videoToken.getSecurityToken());
            player.setReferer(AppConstants.VIDEO_REFERER);
            player.prepareAsync(sts);

            holder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The texture's surface is handed to the player once it exists, and size
                    // changes are passed on with surfaceChanged.
                    Surface surfaces = new Surface(surface);
                    player.setSurface(surfaces);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    player.surfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself after
                    // it is destroyed.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });

            //首帧加载成功后，隐藏封面图片
            player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
                @Override
                public void onFirstFrameStart() {
                    // The cover and play icon stay up until the first frame is drawn. A video
                    // wider than it is tall is rendered rotated by 90 degrees.
                    holder.videoCoverIv.setVisibility(View.GONE);
                    holder.playStatusIv.setVisibility(View.GONE);
                    //横屏视频
                    if (player.getVideoWidth() > player.getVideoHeight()) {
                        player.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
                    }
                    listFragment.hideBufferAnimation();
                    startMusicAnimation();
                }
            });

            //视频准备完成时开始播放
            player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // Starts only while playState is at least 0. On a non-Wi-Fi connection with
                    // the network hint on, the hint page opens instead, and the player stays
                    // prepared but not started.
                    if (playState >= 0) {
                        if (!NetWorkUtils.isWifiConnected(activity) && AppConstants.mIsShowNetworkHint) {
                            ToggleActivityUtils.toGlobalHintActivity(activity);
                        } else {
                            player.start();
                        }
                    }
                }
            });
            //视频循环播放开始时继续播放
            player.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
                @Override
                public void onCircleStart() {
                    // When looping restarts, the same playState gate applies, so a video paused by
                    // an event does not resume at the start of the next loop.
                    if (playState >= 0 && player != null) {
                        player.start();
                    }
                }
            });
            player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
                @Override
                public void onError(int code, int extra, String msg) {
                    listFragment.hideBufferAnimation();
                    // Only the invalid-input-file code gets a message. A missing storage
                    // permission is reported first, and otherwise a lost network; every other
                    // error only hides the buffering animation.
                    if (code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(activity, AliyunErrorCode.ALIVC_ERR_NO_STORAGE_PERMISSION.getDescription(activity),
                                    Toast.LENGTH_SHORT).show();
                        } else if (!NetWorkUtils.isNetConnected(activity)) {
                            AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
                            Toast.makeText(activity, AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(activity),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            player.setOnUrlTimeExpiredListener(new IAliyunVodPlayer.OnUrlTimeExpiredListener() {
                @Override
                public void onUrlTimeExpired(String vid, String token) {
                    // Both expiry callbacks ask the fragment for a new token for this holder's
                    // position; repeatPlay can then prepare again with it.
                    listFragment.getNewToken(position);
                }
            });
            player.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
                @Override
                public void onTimeExpiredError() {
                    listFragment.getNewToken(position);
                }
            });
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap toggles between Started and Paused, with the play icon and music
            // animation following. In any other player state the tap does nothing.
            if (player != null) {
                IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
                if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    player.pause();
                    playStatusIv.setVisibility(View.VISIBLE);
                    stopMusicAnimation();
                } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    player.resume();
                    playStatusIv.setVisibility(View.GONE);
                    startMusicAnimation();
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            PageRelatedUtil.showLikeAnimation(activity, e, videoItemLayout);
            // Clicking the LikeButton only when it is not liked means a double tap can like a
            // video but never unlike it, while the heart animation plays each time.
            if (!likeStatusIv.isLiked()) {
                likeStatusIv.performClick();
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event is what lets the detector go on to report taps,
            // double taps and flings for this gesture.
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
            float x = e1.getX() - e2.getX();
            float y = e1.getY() - e2.getY();
            // x is the leftward travel and y the upward travel. For example, a fling from (300,
            // 500) to (200, 520) gives x = 100 and y = -20, which opens the owner's personal page.
            if (x > 20 && Math.abs(velocityX) > 0 && y < 80 && videoModel != null) {  //左滑
                ToggleActivityUtils.toPersonalCenterActivity(activity, videoModel.getVideoUserId());
            }
            return false;
        }

        /**
         * 开始旋转动画
         */
        private void startMusicAnimation() {
            // The three effect views start at 0, 1000 and 2000 ms, staggering their effects. The
            // cover rotates only when the bound video has audio.
            if (musicCoverIv != null && musicRotateAnimation != null) {
                musicCoverIv.startAnimation(musicRotateAnimation);
            }
            if (musicEffectView != null) {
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
         * 暂停旋转动画
         */
        private void stopMusicAnimation() {
            // Clears the cover rotation and cancels all three effect views.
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

    /**
     * 继续播放
     */
    private void resumePlayback() {
        // Acts on the most recently attached holder through the adapter's shared player, play icon
        // and holder fields. It does nothing when no player is set.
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

    public void repeatPlay(int position) {
        // Prepares the current player again only if the position is still the one last attached,
        // using whatever videoToken is stored at call time. A refreshed token therefore has to be
        // set with setVideoToken before this is called.
        if (player != null && this.position == position) {
            try {
                AliyunVidSts sts = new AliyunVidSts();
                sts.setVid(videoList.get(position).getVideoAliyunId());
                sts.setAcId(videoToken.getAccessKeyId());
                sts.setAkSceret(videoToken.getAccessKeySecret());
                sts.setSecurityToken(videoToken.getSecurityToken());
                player.setReferer(AppConstants.VIDEO_REFERER);
                player.prepareAsync(sts);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // videoList can be null after a refresh with a null list, so it counts as empty here.
        return videoList == null ? 0 : videoList.size();
    }
}
