/*
 * Plays one video full screen on a looping Aliyun VOD player and shows its cover image until the
 * first frame appears. onCreate reads the VideoModel from the intent, builds the player, then
 * calls getPlayToken. That call posts an encrypted empty request and, on success, decrypts STS
 * credentials and prepares the player with them; it repeats whenever the player reports expired
 * credentials or URLs. Once prepared, playback starts at once on Wi-Fi; otherwise a hint asks
 * first while the shared flag in AppConstants still allows it. Surface taps and onResume/onStop
 * pause and resume playback, and the play icon follows the state.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.AppConstants;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频Activity
 */

public class OnlyPlayVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which the caller must store the Serializable VideoModel; onCreate reads the extra
     * with exactly this key.
     */
    public static final String TAG_VIDEO_DATA = "VideoDetailActivity.tag_video_data";

    @BindView(R.id.play_status_iv)
    ImageView playStatusIv;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;

    @BindView(R.id.video_cover_iv)
    ImageView videoCoverIv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;
    @BindView(R.id.hint_layout)
    RelativeLayout hintLayout;
    @BindView(R.id.left_image)
    ImageView leftImage;

    /**
     * Created only by initPlayer, which runs only when a VideoModel arrived, so the lifecycle
     * methods check it for null.
     */
    private AliyunVodPlayer player;
    private VideoModel videoModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PageRelatedUtil.fullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_play_video);
        ButterKnife.bind(this);
        // Without a VideoModel nothing below runs: no player, no click listeners and no token
        // request.
        videoModel = (VideoModel) getIntent().getExtras().getSerializable(TAG_VIDEO_DATA);
        if (videoModel != null) {
            // The cover comes from getVideoIcon only when a video URL is present; otherwise the
            // default card image is shown.
            if (!StringUtils.isEmpty(videoModel.getVideoUrl())) {
                //显示视频封面
                ImageShowUtils.showBitmapResource(this,videoCoverIv,videoModel.getVideoIcon(), R.mipmap.default_card_big);
            }else {
                videoCoverIv.setImageResource(R.mipmap.default_card_big);
            }
            // initPlayer must come before getPlayToken, because the token response calls
            // player.prepareAsync.
            initPlayer();
            surfaceView.setOnClickListener(this);
            leftImage.setOnClickListener(this);
            cancelTv.setOnClickListener(this);
            okTv.setOnClickListener(this);
            // Setting a click listener, even null, makes these layouts clickable, so taps on the
            // shown hint are consumed there instead of reaching the views behind it.
            hintLayout.setOnClickListener(null);
            hintContentLayout.setOnClickListener(null);
            // Starts the asynchronous credential request; playback is prepared only after its
            // response arrives.
            getPlayToken();
        }
    }

    private void initPlayer() {
        player = new AliyunVodPlayer(this);
        // Loops the video, so it restarts after reaching the end.
        player.setCirclePlay(true);
        player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player renders only once the surface exists; size changes are forwarded so
                // the picture is laid out again.
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts automatically only on Wi-Fi or once the shared hint flag is
                // false. For example, on mobile data the first time, the hint is shown and start
                // waits for the OK button.
                if (!NetWorkUtils.isWifiConnected(OnlyPlayVideoActivity.this) && AppConstants.mIsShowNetworkHint) {
                    hintLayout.setVisibility(View.VISIBLE);
                } else {
                    player.start();
                }
            }
        });

        player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // The cover and play icon stay visible over the surface until real frames are
                // drawn.
                videoCoverIv.setVisibility(View.GONE);
                playStatusIv.setVisibility(View.GONE);
                //横屏视频（宽大于高）旋转90度显示
                if (player.getVideoWidth() > player.getVideoHeight()) {
                    player.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
                }
            }
        });

        player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int arg0, int arg1, String msg) {
                // Only the invalid-input-file error is remapped. Missing storage permission
                // replaces just the message and keeps the code. No network replaces both the code
                // and the message. Other errors are shown unchanged.
                if (arg0 == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
                    if (ContextCompat.checkSelfPermission(OnlyPlayVideoActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        msg = AliyunErrorCode.ALIVC_ERR_NO_STORAGE_PERMISSION.getDescription(OnlyPlayVideoActivity.this);
                    } else if (!NetWorkUtils.isNetConnected(OnlyPlayVideoActivity.this)) {
                        arg0 = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
                        msg = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(OnlyPlayVideoActivity.this);
                    }
                }
                ToastUtils.show(OnlyPlayVideoActivity.this, "错误码：" + arg0 + "错误信息：" + msg);
            }
        });

        player.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                // 鉴权或者STS过期，重新获取鉴权
                getPlayToken();
            }
        });
        player.setOnUrlTimeExpiredListener(new IAliyunVodPlayer.OnUrlTimeExpiredListener() {
            @Override
            public void onUrlTimeExpired(String vid, String format) {
                // 过期刷新sts
                getPlayToken();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes any paused playback, whether it was paused by onStop or by a tap before leaving.
        if (player != null && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            player.resume();
            playStatusIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a started player is paused, and the play icon shows it can be resumed.
        if (player != null && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            player.pause();
            playStatusIv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            // Hides the hint without starting. A surface tap only toggles between Started and
            // Paused, so the prepared video stays unstarted.
            case R.id.cancel_tv:
                hintLayout.setVisibility(View.GONE);
                break;
            case R.id.ok_tv:
                hintLayout.setVisibility(View.GONE);
                // Clearing the shared flag makes every later prepared video start without asking,
                // for as long as the flag stays false.
                AppConstants.mIsShowNetworkHint = false;
                // The OK button only gets a listener after initPlayer ran, so player is set here.
                player.start();
                break;
            case R.id.surfaceView:
                if (player != null) {
                    IAliyunVodPlayer.PlayerState playerState = player.getPlayerState();
                    // Other states, such as preparing or idle, ignore the tap.
                    if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                        player.pause();
                        playStatusIv.setVisibility(View.VISIBLE);
                    } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                        player.resume();
                        playStatusIv.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取播放凭证
     */
    public void getPlayToken() {
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Object retObj) {
                handleResponse(statusCode, (CommonModel) retObj);
            }

            public void handleResponse(int stsCode, CommonModel response) {
                // Only the EVERYTHING_OK result code continues; any other code shows the server's
                // message as a toast.
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    // The payload arrives encrypted. It is decrypted, then parsed, and the player
                    // is prepared only when both the model and its STS token object are present.
                    String datas = EncryptUtil.decrypt(response.getDatas());
                    ManageModel manageModel = JsonUtil.jsonToObj(datas, ManageModel.class);
                    if (manageModel != null && manageModel.getAliyunSTSTokenDto() != null) {
                        //准备播放
                        AliyunVidSts vidSts = new AliyunVidSts();
                        // The video id comes from the VideoModel, and the key id, key secret and
                        // security token come from the STS object.
                        vidSts.setVid(videoModel.getVideoAliyunId());
                        vidSts.setAcId(manageModel.getAliyunSTSTokenDto().getAccessKeyId());
                        vidSts.setAkSceret(manageModel.getAliyunSTSTokenDto().getAccessKeySecret());
                        vidSts.setSecurityToken(manageModel.getAliyunSTSTokenDto().getSecurityToken());
                        player.setReferer(AppConstants.VIDEO_REFERER);
                        // Preparation completes asynchronously in the onPrepared listener, which
                        // then starts playback or shows the network hint.
                        player.prepareAsync(vidSts);
                    }
                } else {
                    ToastUtils.show(OnlyPlayVideoActivity.this, response.getMessage());

                }
            }

            @Override
            public void onFalure(int statusCode, ErrorInfo error) {

            }
        };
        String methodUrl = RestApi.URL.MainModule.GetPlaySTSToken;
        String params = null;
        // The body is an empty JSON object, encrypted and sent under the key inputParams; if
        // encryption returns null, no request is sent.
        Map<String, Object> paramsParent = new HashMap<>();
        Map<String, Object> jsonParam = new HashMap<>();
        params = new Gson().toJson(jsonParam);
        String encryp = EncryptUtil.encryp(params);
        if (encryp != null) {
            paramsParent.put("inputParams", encryp);
            HttpUtil.post(methodUrl, paramsParent, handler);
        }

    }


    @Override
    protected void onDestroy() {
        // The player is stopped and released before the activity's own teardown.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }

}
