/*
 * Runs a full-screen camera recording screen. It configures the recorder in initRecorder, lets the
 * user shoot several clips up to a maximum that depends on the user's level, and passes the result
 * to the editor through ToggleActivityUtils.toEditorVideoActivity. Clicks and preview gestures
 * feed speed, focus, exposure, zoom, camera side, countdown and stickers into the recorder.
 * RecordCallback reports clip completion, progress and the max-duration limit back onto the UI
 * thread. The recording, countingDown and reachedMaxDuration flags, together with the clip
 * manager's committed duration, decide which buttons show and whether a new clip may start, while
 * filter, beauty, music, sticker and dialog results arrive as EventBus events.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.utils.CommonUtil;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.encoder.VideoCodecs;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.MediaInfo;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.StickerModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.ChangeBeautyEveBus;
import com.elnerix.gua.model.eventbus.ClearDynamicStickerEveBus;
import com.elnerix.gua.model.eventbus.DynamicStickerEveBus;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.RaceVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.RecordVideoDialogEveBus;
import com.elnerix.gua.model.eventbus.SelectMusicEveBus;
import com.elnerix.gua.model.eventbus.ShowVideoEditorEveBus;
import com.elnerix.gua.presenter.Presenter_DynamicStickerMedia;
import com.elnerix.gua.presenter.mvpinterface.Inter_DynamicStickerMedia;
import com.elnerix.gua.util.CopyResourceUtil;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.FileUtil;
import com.elnerix.gua.util.OrientationDetector;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.GridSpaceItemDecoration;
import com.elnerix.gua.widget.RecordTimeCircleView;
import com.elnerix.gua.widget.customvideomanage.CustomGlSurfaceView;
import com.elnerix.gua.widget.customvideomanage.EffectInfo;
import com.elnerix.gua.widget.customvideomanage.filter.DynamicStickerAdapter;
import com.elnerix.gua.widget.customvideomanage.filter.FilterChooserMediator;
import com.elnerix.gua.widget.customvideomanage.filter.SelectColorFilter;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the screen itself, the activity is its own click, touch, gesture and scale
 * listener and the view of the sticker presenter, so every callback below shares the fields
 * declared here.
 */
public class RecordVideoActivity extends BaseFragmentActivity implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, View.OnTouchListener, Inter_DynamicStickerMedia {
    /**
     * Extras key for the serialized RecordVideoModel; both onCreate (through initRecorder) and
     * onNewIntent read it, and those reads assume getExtras() is non-null.
     */
    public final static String TAG_TRANSMIT_DATA = "RecordVideoActivity.tag_transmit_data";
    /**
     * The shortest total the clips must reach, 5000 ms, before the next button appears; it is
     * handed to both the clip manager and the progress ring.
     */
    private final static int MIN_DURATION = 5 * 1000;
    @BindView(R.id.record_progress)
    RecordTimeCircleView recordProgress;
    @BindView(R.id.record_preview)
    CustomGlSurfaceView recordPreview;
    @BindView(R.id.left_image)
    ImageButton leftImage;
    @BindView(R.id.all_widget_layout)
    RelativeLayout allWidgetLayout;
    @BindView(R.id.change_orientation_iv)
    ImageButton changeOrientationIv;
    @BindView(R.id.count_down_iv)
    ImageButton countDownIv;
    @BindView(R.id.beauty_iv)
    ImageButton beautyIv;
    @BindView(R.id.filter_iv)
    ImageButton filterIv;
    @BindView(R.id.music_iv)
    ImageButton musicIv;
    @BindView(R.id.record_option_iv)
    ImageView recordOptionIv;
    @BindView(R.id.record_status_ll)
    LinearLayout recordStatusLl;
    @BindView(R.id.delete_record_iv)
    ImageButton deleteRecordIv;
    @BindView(R.id.record_time_tv)
    TextView recordTimeTv;
    @BindView(R.id.next_option_iv)
    ImageButton nextOptionIv;
    @BindView(R.id.native_resource_iv)
    ImageButton nativeResourceIv;
    @BindView(R.id.recording_option_rl)
    RelativeLayout recordingOptionRl;
    @BindView(R.id.recording_option_iv)
    ImageView recordingOptionIv;
    @BindView(R.id.one_speed_tv)
    TextView oneSpeedTv;
    @BindView(R.id.two_speed_tv)
    TextView twoSpeedTv;
    @BindView(R.id.three_speed_tv)
    TextView threeSpeedTv;
    @BindView(R.id.four_speed_tv)
    TextView fourSpeedTv;
    @BindView(R.id.five_speed_tv)
    TextView fiveSpeedTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.count_down_animation_iv)
    ImageView countDownAnimationIv;
    @BindView(R.id.count_down_animation_iv2)
    ImageView countDownAnimationIv2;
    @BindView(R.id.count_down_animation_iv3)
    ImageView countDownAnimationIv3;
    @BindView(R.id.face_effect_iv)
    ImageButton faceEffectIv;
    @BindView(R.id.sticker_rl)
    RelativeLayout stickerRl;
    @BindView(R.id.dynamic_sticker_rl)
    RelativeLayout dynamicStickerRl;
    @BindView(R.id.sticker_rv)
    RecyclerView stickerRv;
    @BindView(R.id.clear_sticker_iv)
    ImageView clearStickerIv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.sticker_progress_bar)
    ProgressBar stickerProgressBar;
    /**
     * Upper limit in ms for all clips together, set once in initRecorder to 15000 or 45000 and
     * used for the clip manager, the progress ring, the time label cap and the music trim length.
     */
    private int maxDuration;
    private AliyunIRecorder recorder;
    private AliyunIClipManager clipManager;
    /**
     * Kept in step with the recorder's real camera because getFaceDetectRotation mirrors angles
     * for the front camera; initRecorder overrides this initial FRONT value with BACK.
     */
    private CameraType cameraType = CameraType.FRONT;
    /**
     * True while a clip is being captured; it gates the start and pause buttons, back navigation
     * and the progress updates, and onClipRecorded, pauseRecording and onPause reset it.
     */
    private boolean recording = false;
    private boolean countDownEnabled;
    //曝光度
    private float exposureRatio = 0.5f;
    //视频拍摄速度速率
    private float speedRate = 1f;
    /**
     * Speed tabs in display order, so the index passed to highlightSpeedTab matches the rates 0.5,
     * 0.75, 1, 1.5 and 2 set in onClick.
     */
    private List<TextView> speedTextViews = new ArrayList<>();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Scale factor seen at the previous scale event; onScale adds only the change since this value
     * to zoomRatio, which stays clamped to 0..1.
     */
    private float lastScaleFactor;
    private float zoomRatio;
    /**
     * Set by onMaxDuration, read by onComplete to move on automatically and by canStartRecording
     * to refuse new clips; only the delete branch of onEventRecordVideoDialog clears it.
     */
    private boolean reachedMaxDuration;
    /**
     * Sum in ms of the clips reported by onComplete, resynced from the clip manager after a
     * delete; importRecordedVideo uses it as the clip end time.
     */
    private long recordedDuration;
    private AliyunSnapVideoParam snapVideoParam;
    //帧回调开关(测试用)
    private boolean frameCallbackActive = true;
    /**
     * True during the three-second countdown so that start buttons and back navigation ignore
     * input until startRecording runs.
     */
    private boolean countingDown;
    //美颜等级索引
    private int beautyLevel = 2;
    /**
     * Last filter applied through onEventColorFilterSelected, kept so onInitReady can apply it
     * again once the recorder is ready.
     */
    private EffectFilter effectFilter;
    /**
     * The one face-tracking sticker currently attached to the recorder, or null; it is replaced in
     * onEventDynamicSticker and removed by the clear button.
     */
    private EffectPaster dynamicPaster;
    /**
     * Index of the chosen filter, passed back to FilterChooserMediator so the chooser opens on the
     * current selection.
     */
    private int filterIndex;
    private OrientationDetector orientationDetector;
    //动态贴纸
    private Presenter_DynamicStickerMedia stickerPresenter;
    /**
     * Sticker page requested last; page 1 replaces the adapter contents and any higher page
     * appends, and showStickerList reads it to decide which.
     */
    private int stickerPage = 1;
    private DynamicStickerAdapter stickerAdapter;
    /**
     * Shared model carrying music and follow-video flags in from the intent and the video path out
     * to the editor; several click paths and callbacks dereference it without a null check.
     */
    private RecordVideoModel recordModel;

    /**
     * On re-delivery the model is replaced, and the music button is locked with the selected icon
     * when the new model is a follow video that already has music.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recordModel = (RecordVideoModel) intent.getExtras().getSerializable(TAG_TRANSMIT_DATA);
        if (recordModel != null && recordModel.getMusicId() != 0 && recordModel.isFollowVideo()) {
            musicIv.setEnabled(false);
            musicIv.setImageResource(R.mipmap.music_selected_icon);
        }
    }

    /**
     * Order matters here: views must be bound before initRecorder touches musicIv, recordPreview
     * and recordProgress, and initView must run before bindListeners because it creates the
     * sticker presenter that bindListeners queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record_video);
        ButterKnife.bind(this);
        // Registering before the recorder is built lets events such as filter or music selection
        // reach this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initRecorder();
        initView();
        bindListeners();
    }

    /**
     * Builds the recorder, clip limits, output size and callbacks; it must run after
     * ButterKnife.bind because it writes to bound views.
     */
    private void initRecorder() {
        recordModel = (RecordVideoModel) getIntent().getExtras().getSerializable(TAG_TRANSMIT_DATA);
        //默认15秒视频。
        UserModel userModel = SaveModelToSPUtil.getUserData();
        // Users at level 2 or above get 45000 ms, everyone else, including when no user is stored,
        // gets 15000 ms; with 45000 the time label caps at 45 s.
        if (userModel != null) {
            if (userModel.getUserLevel() >= 2) {
                maxDuration = 45 * 1000;
            } else {
                maxDuration = 15 * 1000;
            }
        } else {
            maxDuration = 15 * 1000;
        }
        // Music chosen before arrival locks the music button; updateRecordButtons unlocks it again
        // when all clips are deleted, unless the video is a follow video.
        if (recordModel != null && recordModel.getMusicId() != 0) {
            musicIv.setEnabled(false);
            musicIv.setImageResource(R.mipmap.music_selected_icon);
        }
        // Only the record mode, ratio mode, codec and quality of this parameter object are read
        // later, by computeVideoSize, the MediaInfo setup and setVideoQuality.
        snapVideoParam = new AliyunSnapVideoParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(2)
                .setRecordMode(2)
                .setCameraType(CameraType.BACK)
                .setNeedClip(true)
                .setMaxDuration(maxDuration)
                .setMinDuration(MIN_DURATION)
                .setVideoQuality(VideoQuality.SSD)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .build();
        // The recorder instance is shared for the activity's lifetime and released in onDestroy by
        // destroy() plus destroyRecorderInstance().
        recorder = AliyunRecorderCreator.getRecorderInstance(this);
        recorder.setDisplayView(recordPreview);
        //设置美颜的属性
        recorder.setBeautyStatus(true);
        //设置美颜磨皮等级40
        recorder.setBeautyLevel(40);
        //设置聚焦模式
        recorder.setFocusMode(0);
        //开启人脸识别贴纸。
        recorder.needFaceTrackInternal(true);
        //设置人脸个数
        recorder.setFaceTrackInternalMaxFaceCount(2);
        //帧回调
        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void openFailed() {

            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size prefectSize) {
                return null;
            }

            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
                if (frameCallbackActive) {

                } else {

                }
            }

        });
        //使用外部的滤镜特效需要使用该回调实现。
        recorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            // Hands every texture id back as received, so this callback adds no drawing of its own
            // to the preview.
            @Override
            public int onScaledIdBack(int i, int i1, int i2, float[] floats) {
                return i;
            }

            @Override
            public int onTextureIdBack(int textureId, int width, int height, float[] Matrix) {
                return textureId;
            }

        });
        //初始化片段管理器
        clipManager = recorder.getClipManager();
        //设置片段拍摄小时间时长
        clipManager.setMinDuration(MIN_DURATION);
        //设置片段拍摄最大时长
        clipManager.setMaxDuration(maxDuration);
        //设置进度条最大时长
        recordProgress.setMaxDuration(maxDuration);
        //设置进度条小时间
        recordProgress.setMinDuration(MIN_DURATION);
        //获取设定的视频分辨率大小
        int[] size = computeVideoSize();
        // Size comes from computeVideoSize, 540 by 960 with the modes set above, and the codec
        // from snapVideoParam.
        MediaInfo info = new MediaInfo();
        info.setVideoWidth(size[0]);
        info.setVideoHeight(size[1]);
        info.setVideoCodec(snapVideoParam.getVideoCodec());
        recorder.setMediaInfo(info);
        // The field is set to BACK together with the recorder so getFaceDetectRotation does not
        // mirror angles until switchCamera reports the front camera.
        cameraType = CameraType.BACK;
        //设置默认后置摄像头
        recorder.setCamera(CameraType.BACK);
        //设置视频质量
        recorder.setVideoQuality(snapVideoParam.getVideoQuality());
        // The recorder delivers these callbacks, and every one that touches views posts the work
        // through runOnUiThread, which runs it at once when already on the UI thread.
        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onComplete(boolean validClip, long clipDuration) {
                // Accumulates each finished clip, valid or not, so a failed clip reported with a
                // duration still counts toward recordedDuration.
                recordedDuration = recordedDuration + clipDuration;
                onClipRecorded(validClip, clipDuration);
                // onMaxDuration sets the flag before the clip completes, so reaching the limit
                // skips the next button and goes straight to finishing: with music through
                // finishRecordingWithMusic, otherwise through gotoEditor.
                if (reachedMaxDuration) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recordModel.getMusicId() != 0) {
                                finishRecordingWithMusic();
                            } else {
                                gotoEditor();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish(final String outputPath) {
                // The final output path is turned into an editor project by importRecordedVideo.
                importRecordedVideo(outputPath);
            }

            @Override
            public void onProgress(final long duration) {
                // duration is the time of the clip now being shot; the ring shows it alone, while
                // the label adds the committed clips.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recording) {
                            recordProgress.setProgress((int) duration);
                            // Example: 8000 ms committed plus 3400 ms in progress gives 11400,
                            // which the integer division turns into 11 s; with a 15000 ms limit,
                            // 16500 would be capped to 15 s.
                            int durationSeconds = (int) (clipManager.getDuration() + duration) / 1000;
                            if (durationSeconds > (maxDuration / 1000)) {
                                durationSeconds = maxDuration / 1000;
                            }
                            recordTimeTv.setText(durationSeconds + "s");
                        }
                    }
                });
            }

            @Override
            public void onMaxDuration() {
                // Only records the fact; onComplete acts on it once the clip has been finalized.
                reachedMaxDuration = true;
            }

            @Override
            public void onError(int errorCode) {
                // An error is handled like an invalid clip: the ring's current progress drops to 0
                // and the buttons are refreshed.
                onClipRecorded(false, 0);
            }

            /**
             * 初始化完成
             */
            @Override
            public void onInitReady() {
                // Effects are attached only after the recorder reports ready, so a filter or
                // sticker chosen earlier is reapplied from the saved fields here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (effectFilter != null) {
                            recorder.applyFilter(effectFilter);
                        }
                        //默认贴纸，不跟踪人脸
                        String paster = CopyResourceUtil.QU_DIR + "maohuzi";
                        // The default paster is added with isTrack false, so it is not positioned
                        // by face tracking.
                        EffectPaster effectPaster = new EffectPaster(paster);
                        effectPaster.isTrack = false;
                        recorder.addPaster(effectPaster);

                        // Removing before adding keeps the dynamic sticker from being attached
                        // twice when the recorder becomes ready again.
                        if (dynamicPaster != null) {
                            recorder.removePaster(dynamicPaster);
                            recorder.addPaster(dynamicPaster);
                        }
                        //设置音乐开始剪裁时间，和剪裁时长。
                        if (recordModel != null && recordModel.getMusicId() != 0) {
                            // The selected music is applied only at this point, starting at 0 ms
                            // and trimmed to maxDuration. onEventSelectMusic only stores the choice
                            // in recordModel.
                            recorder.setMusic(recordModel.getMusicPath(), 0, maxDuration);
                        }
                    }
                });
            }
            @Override
            public void onDrawReady() {

            }

            @Override
            public void onPictureBack(Bitmap bitmap) {

            }

            @Override
            public void onPictureDataBack(byte[] bytes) {

            }
        });
        // Starts from exposureRatio's initial 0.5; onScroll later moves it within 0 to 1.
        recorder.setExposureCompensationRatio(exposureRatio);
    }

    /**
     * Builds the progress colours, the orientation listener, gesture detectors, speed tab list,
     * face model copy and sticker grid; it runs after initRecorder because the orientation
     * listener and initFaceModel call the recorder.
     */
    private void initView() {
        recordProgress.setColor(R.color.color_ffffff, R.color.color_fe4d4d, R.color.color_ffcc00, R.color.color000000_0);
        //屏幕旋转角度监听器
        orientationDetector = new OrientationDetector(getApplicationContext());
        orientationDetector.setOrientationChangedListener(new OrientationDetector.OrientationChangedListener() {
            @Override
            public void onOrientationChanged() {
                // Each orientation change recomputes the face detection angle so face stickers
                // follow the device rotation.
                int mDetectRotation = getFaceDetectRotation();
                recorder.setFaceDetectRotation(mDetectRotation);
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(this, this);
        gestureDetector = new GestureDetector(this, this);
        // Adding in this order ties indexes 0 to 4 to the speeds 0.5x through 2x.
        speedTextViews.add(oneSpeedTv);
        speedTextViews.add(twoSpeedTv);
        speedTextViews.add(threeSpeedTv);
        speedTextViews.add(fourSpeedTv);
        speedTextViews.add(fiveSpeedTv);

        initFaceModel();
        // The presenter must exist before bindListeners, which calls getStickerList on it without
        // a null check.
        if (stickerPresenter == null) {
            stickerPresenter = new Presenter_DynamicStickerMedia(this, this);
        }
        final RefreshView headerView = new RefreshView(this);
        refreshTl.setHeaderView(headerView);
        refreshTl.setMaxHeadHeight(80);
        refreshTl.setOverScrollBottomShow(false);
        // 关闭下拉刷新
        refreshTl.setEnableRefresh(false);
        // Five columns, with GridSpaceItemDecoration given the same span count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        stickerRv.setLayoutManager(layoutManager);
        stickerRv.addItemDecoration(new GridSpaceItemDecoration(5, 30, false));
        stickerAdapter = new DynamicStickerAdapter(this);
        stickerRv.setAdapter(stickerAdapter);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Every control shares onClick, which dispatches on the view id.
        leftImage.setOnClickListener(this);
        changeOrientationIv.setOnClickListener(this);
        nextOptionIv.setOnClickListener(this);
        recordPreview.setOnTouchListener(this);
        recordOptionIv.setOnClickListener(this);
        beautyIv.setOnClickListener(this);
        filterIv.setOnClickListener(this);
        musicIv.setOnClickListener(this);
        deleteRecordIv.setOnClickListener(this);
        countDownIv.setOnClickListener(this);
        oneSpeedTv.setOnClickListener(this);
        twoSpeedTv.setOnClickListener(this);
        threeSpeedTv.setOnClickListener(this);
        fourSpeedTv.setOnClickListener(this);
        fiveSpeedTv.setOnClickListener(this);
        nativeResourceIv.setOnClickListener(this);
        recordingOptionRl.setOnClickListener(this);
        faceEffectIv.setOnClickListener(this);
        stickerRl.setOnClickListener(this);
        clearStickerIv.setOnClickListener(this);
        //阻挡下方布局点击事件。
        dynamicStickerRl.setOnClickListener(null);
        // Pull-to-refresh is disabled in initView, so in practice only onLoadMore runs; it
        // pre-increments stickerPage, so the first load-more after page 1 asks for page 2.
        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                stickerPage = 1;
                if (stickerPresenter != null) {
                    stickerPresenter.getStickerList(stickerPage, false);
                }
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (stickerPresenter != null) {
                    stickerPresenter.getStickerList(++stickerPage, false);
                }
            }
        });
        // Initial sticker load for page 1; the true argument differs from the false passed by
        // refresh and load-more.
        stickerPresenter.getStickerList(stickerPage, true);
    }

    /**
     * 根据模式计算推荐的视频分辨率
     */
    private int[] computeVideoSize() {
        // Width comes from the record mode and height from the ratio mode. With record mode 2 and
        // ratio mode 2: 540 and 540 * 16 / 9 = 960. With ratio mode 0 it would be 540 * 4 / 3 =
        // 720. An unknown mode leaves its value at 0.
        int sizes[] = new int[2];
        int baseSize = 0;
        switch (snapVideoParam.getRecordMode()) {
            // 360P之间的分辨率
            case 0:
                baseSize = 360;
                break;
            // 480P之间的分辨率
            case 1:
                baseSize = 480;
                break;
            // 540P之间的分辨率
            case 2:
                baseSize = 540;
                break;
            // 720P之间的分辨率
            case 3:
                baseSize = 720;
                break;
        }

        int otherSize = 0;
        switch (snapVideoParam.getRatioMode()) {
            // 3:4
            case 0:
                otherSize = baseSize * 4 / 3;
                break;
            // 1:1
            case 1:
                otherSize = baseSize;
                break;
            // 16:9
            case 2:
                otherSize = baseSize * 16 / 9;
                break;
        }
        sizes[0] = baseSize;
        sizes[1] = otherSize;
        return sizes;
    }

    /**
     * 视频刚生成成功 回调处理
     */
    private void onClipRecorded(final boolean result, final long currentClipDuration) {
        // Called from onComplete and onError, which may arrive off the UI thread, so all view work
        // is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    if (recording) {
                        // A valid clip draws its final length on the ring only if still marked
                        // recording, then clipComplete closes that segment; e.g. a 3200 ms clip
                        // finishes its arc at 3200.
                        recordProgress.setProgress((int) currentClipDuration);
                    }
                    recordProgress.clipComplete();
                } else {
                    // A failed clip clears the ring's current progress so no partial segment
                    // remains.
                    recordProgress.setProgress(0);
                }
                updateRecordButtons();
                recording = false;
            }
        });
    }

    /**
     * 根据当前录制时长控制下一步按钮显隐
     */
    private void updateRecordButtons() {
        // Uses the clip manager's committed total. Example with a 5000 ms minimum: at 6000 ms next
        // shows and the local-resource button hides; at 3000 ms next stays hidden; at 0 the screen
        // returns to its initial layout.
        if (clipManager.getDuration() >= clipManager.getMinDuration()) {
            nextOptionIv.setVisibility(View.VISIBLE);
            nativeResourceIv.setVisibility(View.GONE);
        } else {
            nextOptionIv.setVisibility(View.GONE);
            // Zero duration means every clip was deleted, so the start button, local-resource
            // button and unlocked music button come back.
            if (clipManager.getDuration() == 0) {
                deleteRecordIv.setVisibility(View.GONE);
                nativeResourceIv.setVisibility(View.VISIBLE);
                recordOptionIv.setVisibility(View.VISIBLE);
                recordStatusLl.setVisibility(View.GONE);
                // Follow videos keep their music locked; other videos show the selected or plain
                // music icon depending on whether a music id is stored.
                if (!recordModel.isFollowVideo()) {
                    if (recordModel.getMusicId() != 0) {
                        musicIv.setImageResource(R.mipmap.music_selected_light);
                    } else {
                        musicIv.setImageResource(R.mipmap.music_icon);
                    }
                    musicIv.setEnabled(true);
                }
            }
        }
    }

    /**
     * Central click handler for all controls bound in bindListeners; onEventClearDynamicSticker
     * also calls it directly with clearStickerIv.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                onBackPressed();
                break;
            case R.id.change_orientation_iv:
                // switchCamera returns the new camera type as an int, and the field follows it so
                // getFaceDetectRotation mirrors for the front camera.
                int type = recorder.switchCamera();
                if (type == CameraType.BACK.getType()) {
                    cameraType = CameraType.BACK;
                    changeOrientationIv.setActivated(false);
                } else if (type == CameraType.FRONT.getType()) {
                    cameraType = CameraType.FRONT;
                    changeOrientationIv.setActivated(true);
                }
                break;
            case R.id.count_down_iv:
                // Only toggles the setting and icon; the countdown itself starts when recording is
                // requested.
                countDownEnabled = !countDownEnabled;
                if (countDownEnabled) {
                    countDownIv.setImageResource(R.mipmap.count_down_light_icon);
                } else {
                    countDownIv.setImageResource(R.mipmap.count_down_icon);
                }
                break;
            case R.id.filter_iv:
                // Type 2 opens the filter chooser on filterIndex and type 1 opens the beauty
                // chooser on beautyLevel; the hidden widgets come back through
                // onEventShowVideoEditor when goWhere is 1.
                FilterChooserMediator.newInstance(2, 1, filterIndex).show(getSupportFragmentManager(), "video_filter");
                allWidgetLayout.setVisibility(View.GONE);
                recordStatusLl.setVisibility(View.GONE);
                break;
            case R.id.beauty_iv:
                FilterChooserMediator.newInstance(1, 1, beautyLevel).show(getSupportFragmentManager(), "video_beauty");
                allWidgetLayout.setVisibility(View.GONE);
                recordStatusLl.setVisibility(View.GONE);
                break;
            // Rates apply to clips started afterwards; the tab index passed to highlightSpeedTab
            // follows speedTextViews order.
            case R.id.one_speed_tv:
                speedRate = .5f;
                recorder.setRate(speedRate);
                highlightSpeedTab(0);
                break;
            case R.id.two_speed_tv:
                speedRate = 0.75f;
                recorder.setRate(speedRate);
                highlightSpeedTab(1);
                break;
            case R.id.three_speed_tv:
                speedRate = 1f;
                recorder.setRate(speedRate);
                highlightSpeedTab(2);
                break;
            case R.id.four_speed_tv:
                speedRate = 1.5f;
                recorder.setRate(speedRate);
                highlightSpeedTab(3);
                break;
            case R.id.five_speed_tv:
                speedRate = 2f;
                recorder.setRate(speedRate);
                highlightSpeedTab(4);
                break;
            // Shows the sticker overlay and slides the panel in; tapping the overlay, stickerRl,
            // runs the reverse in the sticker_rl branch.
            case R.id.face_effect_iv:
                stickerRl.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_time_picker_in);
                dynamicStickerRl.setVisibility(View.VISIBLE);
                dynamicStickerRl.startAnimation(loadAnimation);
                allWidgetLayout.setVisibility(View.GONE);
                recordStatusLl.setVisibility(View.GONE);
                break;
            case R.id.record_option_iv:
                // Start only: refused while recording, during a fast repeat click, when
                // canStartRecording fails or while a countdown runs.
                if (!recording && !PageRelatedUtil.isFastClick2() && canStartRecording() && !countingDown) {
                    if (countDownEnabled) {
                        startCountDown();
                    } else {
                        startRecording();
                    }
                }
                break;
            case R.id.music_iv:
                // Music can be changed only before the first clip exists, and fast repeat clicks
                // are ignored.
                if (clipManager != null && clipManager.getDuration() == 0) {
                    if (!PageRelatedUtil.isFastClick()) {
                        ToggleActivityUtils.toMusicMainActivity(this, 1);
                    }
                }
                break;
            case R.id.native_resource_iv:
                // Leaving for local material drops the chosen music unless the video is a follow
                // video, whose music stays fixed.
                if (recordModel != null) {
                    if (!recordModel.isFollowVideo()) {
                        recordModel.setMusicName(null);
                        recordModel.setMusicId(0);
                    }
                    ToggleActivityUtils.toNativeMaterialActivity(this, recordModel);
                }
                break;
            case R.id.delete_record_iv:
                // Dialog type 11 opens while the last ring segment is highlighted;
                // onEventRecordVideoDialog then either deletes it or releases the highlight.
                FragmentManager fm = getFragmentManager();
                CustomDialog.newInstance(0, 11).show(fm, "tag_custom_dialog_fragment");
                recordProgress.selectLast();
                break;
            case R.id.next_option_iv:
                // Rechecks the minimum because the button's visibility alone is not relied on; a
                // music id routes to finishRecordingWithMusic, otherwise to gotoEditor.
                if (clipManager.getDuration() >= clipManager.getMinDuration()) {
                    if (recordModel.getMusicId() != 0) {
                        finishRecordingWithMusic();
                    } else {
                        gotoEditor();
                    }
                }
                break;
            case R.id.recording_option_rl:
                // One button toggles between start, with the same guards as record_option_iv, and
                // pause.
                if (!PageRelatedUtil.isFastClick2()) {
                    if (!recording) {
                        if (canStartRecording() && !countingDown) {
                            if (countDownEnabled) {
                                startCountDown();
                            } else {
                                startRecording();
                            }
                        }
                    } else {
                        pauseRecording();
                    }
                }
                break;
            case R.id.sticker_rl:
                // The panel slides out at once, and after 400 ms the overlay hides and the widgets
                // return; the status row returns only if recordOptionIv is INVISIBLE, the state
                // left once a clip has been taken.
                Animation loadAnimation1 = AnimationUtils.loadAnimation(this, R.anim.pop_time_picker_out);
                dynamicStickerRl.setVisibility(View.GONE);
                dynamicStickerRl.startAnimation(loadAnimation1);
                // The null checks inside skip views that are null by the time the delayed task
                // runs.
                allWidgetLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (stickerRl != null) {
                            stickerRl.setVisibility(View.GONE);
                        }
                        if (allWidgetLayout != null) {
                            allWidgetLayout.setVisibility(View.VISIBLE);
                        }
                        if (recordOptionIv != null && recordOptionIv.getVisibility() == View.INVISIBLE) {
                            recordStatusLl.setVisibility(View.VISIBLE);
                        }
                    }
                }, 400);
                break;
            case R.id.clear_sticker_iv:
                // Detaches the current sticker and clears the adapter's selection; with no sticker
                // attached nothing happens.
                if (dynamicPaster != null && recorder != null) {
                    recorder.removePaster(dynamicPaster);
                    dynamicPaster = null;
                    stickerAdapter.clearSelectedStatus();
                }
                break;
            default:
                break;
        }
    }

    //倒计时
    private void startCountDown() {
        // Three images are shown one after another, each for 1000 ms, so recording starts about
        // 3000 ms after the tap; countingDown stays true until then.
        countingDown = true;
        allWidgetLayout.setVisibility(View.GONE);
        final Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.record_count_down_time_scale_anim);
        final Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.record_count_down_time_scale_anim);
        final Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.record_count_down_time_scale_anim);
        countDownAnimationIv.setVisibility(View.VISIBLE);
        countDownAnimationIv.startAnimation(anim1);
        // Each step schedules the next only when its view field is non-null, so a null view ends
        // the chain and countingDown stays true.
        countDownAnimationIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownAnimationIv != null) {
                    countDownAnimationIv.clearAnimation();
                    countDownAnimationIv.setVisibility(View.GONE);
                    countDownAnimationIv2.setVisibility(View.VISIBLE);
                    countDownAnimationIv2.startAnimation(anim2);
                    countDownAnimationIv2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (countDownAnimationIv2 != null) {
                                countDownAnimationIv2.clearAnimation();
                                countDownAnimationIv2.setVisibility(View.GONE);
                                countDownAnimationIv3.setVisibility(View.VISIBLE);
                                countDownAnimationIv3.startAnimation(anim3);
                                countDownAnimationIv3.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (countDownAnimationIv3 != null) {
                                            countDownAnimationIv3.clearAnimation();
                                            countDownAnimationIv3.setVisibility(View.GONE);
                                            // The flag is cleared before startRecording so back
                                            // navigation and the start buttons work again once
                                            // capture begins.
                                            countingDown = false;
                                            startRecording();
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }, 1000);
                }
            }
        }, 1000);
    }

    /**
     * 视频速度切换处理
     */
    private void highlightSpeedTab(int index) {
        // Selected tab: rounded left shape for index 0, rounded right shape for index 4, plain
        // white between, with accent text at size 13; the others get a transparent background,
        // white text and size 12.
        for (int i = 0; i < speedTextViews.size(); i++) {
            if (index == i) {
                if (i == 0) {
                    speedTextViews.get(i).setBackgroundResource(R.drawable.color_ffffff_34px_left_solid_shape);
                } else if (i == 4) {
                    speedTextViews.get(i).setBackgroundResource(R.drawable.color_ffffff_34px_right_solid_shape);
                } else {
                    speedTextViews.get(i).setBackgroundResource(R.color.color_ffffff);
                }
                speedTextViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.color_ffcc00));
                speedTextViews.get(i).setTextSize(13);
            } else {
                speedTextViews.get(i).setBackgroundResource(R.color.color000000_0);
                speedTextViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
                speedTextViews.get(i).setTextSize(12);
            }
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Focus takes coordinates relative to the preview: a tap at 540, 960 on a 1080 by 1920
        // preview gives 0.5, 0.5.
        float x = e.getX() / (float) recordPreview.getWidth();
        float y = e.getY() / (float) recordPreview.getHeight();
        recorder.setFocus(x, y);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls with more than 20 px of horizontal movement are ignored, so only mostly vertical
        // drags change exposure.
        if (Math.abs(distanceX) > 20) {
            return false;
        }
        // distanceY is the previous position minus the current one, so dragging up raises
        // exposure. Example: 96 px on a 1920 px preview adds 0.05, taking 0.5 to 0.55, with the
        // result clamped to 0..1.
        exposureRatio = exposureRatio + (distanceY / (float) recordPreview.getHeight());
        if (exposureRatio > 1) {
            exposureRatio = 1;
        }
        if (exposureRatio < 0) {
            exposureRatio = 0;
        }
        recorder.setExposureCompensationRatio(exposureRatio);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Because onScale returns false, the detector keeps accumulating the factor from the last
        // handled event, so subtracting the previous factor gives the increment; e.g. 1.1 after
        // 1.0 raises zoom from 0.2 to 0.3, clamped to 0..1.
        zoomRatio = detector.getScaleFactor() - lastScaleFactor + zoomRatio;
        lastScaleFactor = detector.getScaleFactor();
        if (zoomRatio < 0) {
            zoomRatio = 0;
        }
        if (zoomRatio > 1) {
            zoomRatio = 1;
        }
        recorder.setZoom(zoomRatio);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Storing the starting factor makes the first onScale add only the change since the pinch
        // began.
        lastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the preview's touches reach the detectors; two or more pointers go to the scale
        // detector and one pointer to tap and scroll detection.
        if (v != recordOptionIv) {
            if (v.equals(recordPreview)) {
                if (event.getPointerCount() >= 2) {
                    // 处理多点触屏
                    scaleGestureDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1) {
                    gestureDetector.onTouchEvent(event);
                }
            }
            // Returning true keeps the rest of the touch sequence coming to this listener after
            // ACTION_DOWN.
            return true;
        }
        return true;
    }

    /**
     * 开拍
     */
    private void startRecording() {
        // Switches the layout to recording mode and marks recording before capture starts, so
        // progress callbacks are shown.
        allWidgetLayout.setVisibility(View.GONE);
        nativeResourceIv.setVisibility(View.GONE);
        deleteRecordIv.setVisibility(View.VISIBLE);
        recordStatusLl.setVisibility(View.VISIBLE);
        recordingOptionIv.setImageResource(R.mipmap.record_recording_icon);
        recording = true;
        // Music cannot be changed while clips exist unless the video is a follow video, whose
        // button is left as onNewIntent or initRecorder set it.
        if (!recordModel.isFollowVideo()) {
            if (recordModel.getMusicId() != 0) {
                musicIv.setImageResource(R.mipmap.music_selected_icon);
            } else {
                musicIv.setImageResource(R.mipmap.music_unselect_black);
            }
            musicIv.setEnabled(false);
        }
        // Each clip gets its own file in the video cache directory, named by the current time in
        // ms.
        String path = TGCache.getHBCacheDirThisType(TGCache.DirType.VIDEO) + File.separator + System.currentTimeMillis() + ".mp4";
        //设置录制的视频输出位置。
        recorder.setOutputPath(path);
        //开始录制
        recorder.startRecording();
    }

    /**
     * 拍拍停停
     */
    private void pauseRecording() {
        // stopRecording keeps the clip, unlike cancelRecording in onPause; recordOptionIv turns
        // INVISIBLE, which later tells the delayed restore tasks to show the status row.
        if (recording) {
            recording = false;
            recorder.stopRecording();
            allWidgetLayout.setVisibility(View.VISIBLE);
            recordOptionIv.setVisibility(View.INVISIBLE);
            recordingOptionIv.setImageResource(R.mipmap.record_pause_icon);
        }
    }

    private boolean canStartRecording() {
        // A new clip is refused once the maximum was reached, asking the user to delete a clip, or
        // when SDFreeSize is below 50 * 1000 * 1000.
        if (reachedMaxDuration) {
            ToastUtils.showInCenter(this, "已经录制" + (maxDuration / 1000) + "秒，请删除一段后重新录制");
        } else {
            //检测存储空间
            long sdFreeSize = CommonUtil.SDFreeSize();
            if (sdFreeSize < 50 * 1000 * 1000) {
                ToastUtils.showInCenter(this, "剩余磁盘空间不足");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordPreview.setVisibility(View.VISIBLE);
        // The preview restarts each time the screen returns, matching stopPreview in onPause; the
        // orientation listener is enabled only if the detector can sense orientation.
        recorder.startPreview();
        if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving mid-clip cancels that clip instead of keeping it, and the layout is set to the
        // paused state before the preview stops.
        if (recording) {
            recorder.cancelRecording();
            allWidgetLayout.setVisibility(View.VISIBLE);
            recordOptionIv.setVisibility(View.INVISIBLE);
            recordingOptionIv.setImageResource(R.mipmap.record_pause_icon);
            recording = false;
        }
        recorder.stopPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a clip or countdown so a capture cannot be cut off by navigation.
        if (recording || countingDown) {
            return;
        }
        // With no clips the screen closes; otherwise dialog type 12 opens, and
        // onEventRecordVideoDialog with fromWhere 2 clears the project and material caches before
        // closing.
        if (clipManager.getDuration() == 0) {
            finish();
        } else {
            FragmentManager fm = getFragmentManager();
            CustomDialog.newInstance(0, 12).show(fm, "tag_custom_dialog_fragment");
        }
    }

    /**
     * 导入录制视频
     */
    private void importRecordedVideo(String videoPath) {
        // Builds an editor project from one output file at 720 by 1280, SSD quality.
        AliyunVideoParam outputParam = new AliyunVideoParam.Builder().videoQuality(VideoQuality.SSD).outputWidth(720).outputHeight(1280).build();
        AliyunIImport importor = AliyunImportCreator.getImportInstance(this);
        importor.setVideoParam(outputParam);
        // The clip runs from 0 to recordedDuration, the sum of all completed clips; e.g. clips of
        // 6000 and 4000 ms give an end time of 10000.
        AliyunVideoClip clip = new AliyunVideoClip.Builder()
                .source(videoPath)
                .startTime(0)
                .endTime(recordedDuration)
                .inDuration(0)
                .displayMode(AliyunDisplayMode.DEFAULT).build();
        importor.addMediaClip(clip);
        String path = importor.generateProjectConfigure();
        if (recordModel != null) {
            recordModel.setVideoPath(path);
            recordModel.setFromWhereResource(2);
            ToggleActivityUtils.toEditorVideoActivity(RecordVideoActivity.this, recordModel);
        }
    }

    private void gotoEditor() {
        // Resets the screen to the paused layout before leaving, so it looks consistent if the
        // user returns from the editor.
        if (allWidgetLayout != null && recordingOptionIv != null) {
            allWidgetLayout.setVisibility(View.VISIBLE);
            recordOptionIv.setVisibility(View.INVISIBLE);
            recordStatusLl.setVisibility(View.VISIBLE);
            recordingOptionIv.setImageResource(R.mipmap.record_pause_icon);
        }
        //Uri是最后合成视频的Uri.
        Uri uri = recorder.finishRecordingForEdit();
        if (recordModel != null) {
            // The path of the Uri returned by finishRecordingForEdit goes to the editor, and
            // fromWhereResource 2 is the value this screen sets on every path to the editor.
            recordModel.setVideoPath(uri.getPath());
            recordModel.setFromWhereResource(2);
            ToggleActivityUtils.toEditorVideoActivity(RecordVideoActivity.this, recordModel);
        }
    }


    /**
     * 拷贝人脸识别需要的模型文件
     */
    private void initFaceModel() {
        // Copies resources on a background thread and then points the recorder at the face model
        // folder inside the cache directory's videoeffect folder.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                CopyResourceUtil.copyAll(RecordVideoActivity.this);
                //设置人脸模型路径。
                String modelPath = StorageUtils.getCacheDirectory(RecordVideoActivity.this).getAbsolutePath() + File.separator + "videoeffect" + File.separator;
                // Set from the background thread after copyAll returns, so the path is given to
                // the recorder only once the files have been copied.
                recorder.setFaceTrackInternalModelPath(modelPath + "/model");
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {

            }
        }.execute();
    }

    /**
     * 恢复录制界面控件显示
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventShowVideoEditor(ShowVideoEditorEveBus bus) {
        // Only goWhere 1 restores the widgets, 400 ms later, with the same rule as the sticker
        // panel: the status row returns only when recordOptionIv is INVISIBLE.
        if (bus != null && bus.goWhere == 1 && allWidgetLayout != null) {
            allWidgetLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (allWidgetLayout != null) {
                        allWidgetLayout.setVisibility(View.VISIBLE);
                    }
                    if (recordOptionIv != null && recordOptionIv.getVisibility() == View.INVISIBLE) {
                        recordStatusLl.setVisibility(View.VISIBLE);
                    }
                }
            }, 400);
        }
    }

    /**
     * 滤镜效果
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventColorFilterSelected(SelectColorFilter filter) {
        // Only events with fromWhere 1 apply here; the index is stored even when no effect info is
        // given, but the recorder and the stored filter change only when it is.
        if (filter != null && filter.getFromWhere() == 1) {
            EffectInfo effectInfo = filter.getEffectInfo();
            filterIndex = filter.getIndex();
            EffectFilter effectFilter = null;
            if (effectInfo != null) {
                effectFilter = new EffectFilter(effectInfo.getPath());
                recorder.applyFilter(effectFilter);
                // The stored filter is reapplied by onInitReady.
                RecordVideoActivity.this.effectFilter = effectFilter;
            }
        }
    }

    /**
     * 美颜等级
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventChangeBeauty(ChangeBeautyEveBus eveBus) {
        if (eveBus == null) {
            return;
        }
        if (recorder != null) {
            // The chosen index is stored before the switch, so FilterChooserMediator reopens on
            // it; levels 0 to 5 map to recorder strength level * 20, e.g. 3 gives 60, and any
            // other index leaves the recorder unchanged.
            beautyLevel = eveBus.level;
            switch (eveBus.level) {
                case 0:
                    recorder.setBeautyLevel(0);
                    break;
                case 1:
                    recorder.setBeautyLevel(20);
                    break;
                case 2:
                    recorder.setBeautyLevel(40);
                    break;
                case 3:
                    recorder.setBeautyLevel(60);
                    break;
                case 4:
                    recorder.setBeautyLevel(80);
                    break;
                case 5:
                    recorder.setBeautyLevel(100);
                    break;
            }
        }
    }

    /**
     * 视频发布完成
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus bus) {
        // The project_json folder is cleared unless the event names the platform constant excluded
        // here; the screen closes in every case, including a null event.
        if (bus != null && bus.sharePlatform != SHARE_MEDIA.FOURSQUARE) {
            FileUtil.clearDir(StorageUtils.getFilesDirectory(this) + File.separator + "project_json");
        }
        finish();
    }

    /**
     * 比赛视频完成
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishRaceFinish(RaceVideoFinishEveBus bus) {
        // A finished race video closes the screen without clearing any cache.
        finish();
    }

    /**
     * 动态获取人脸识别的角度
     */
    private int getFaceDetectRotation() {
        // Maps device orientation to a face detection angle: 45 to 134 gives 180, 135 to 224 gives
        // 270, 225 to 314 gives 0, and anything else keeps 90.
        int orientation = orientationDetector.getOrientation();
        int rotation = 90;
        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
        }
        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
        }
        // The front camera is mirrored by subtracting from 360, so 90 becomes 270 and 270 becomes
        // 90, while 0 and 180 stay; e.g. orientation 150 on the front camera gives 90.
        if (cameraType == CameraType.FRONT) {
            if (rotation != 0) {
                rotation = 360 - rotation;
            }
        }
        return rotation;
    }

    private void finishRecordingWithMusic() {
        // Shows the loading overlay and the paused layout before finishing, since finishRecording
        // runs off the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        if (allWidgetLayout != null && recordingOptionIv != null) {
            allWidgetLayout.setVisibility(View.VISIBLE);
            recordOptionIv.setVisibility(View.INVISIBLE);
            recordingOptionIv.setImageResource(R.mipmap.record_pause_icon);
        }
        // The thread pool executor runs finishRecording alongside other AsyncTasks instead of
        // queuing it behind them; the overlay hides in onPostExecute on the UI thread.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                recorder.finishRecording();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                progressBar.setVisibility(View.GONE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void finish() {
        // Every close, including those from events, uses the slide-out animation.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    /**
     * 音乐选择结果
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventSelectMusic(SelectMusicEveBus eveBus) {
        // Only fromWhere 1 events with data are applied, and only while the recorder exists; the
        // music id, name and path are all copied from the event data.
        if (eveBus != null && eveBus.fromWhere == 1 && eveBus.data != null && recorder != null) {
            if (recordModel != null) {
                recordModel.setMusicId(eveBus.data.getAudioId());
                recordModel.setMusicName(eveBus.data.getAudioName());
                recordModel.setMusicPath(eveBus.data.getAudioUrl());
            }
            // Same icon updateRecordButtons shows when clips are empty and music is chosen.
            musicIv.setImageResource(R.mipmap.music_selected_light);
        }
    }

    /**
     * 添加动态贴纸
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDynamicSticker(DynamicStickerEveBus eveBus) {
        // Ignored when the path is empty or the file is missing, so a failed download leaves the
        // current sticker attached.
        if (eveBus != null && !StringUtils.isEmpty(eveBus.path) && recorder != null) {
            File pasterFile = new File(eveBus.path);
            if (pasterFile.exists()) {
                // The old sticker is removed first so at most one dynamic sticker is attached; the
                // new one is kept for onInitReady and the clear button.
                if (dynamicPaster != null) {
                    recorder.removePaster(dynamicPaster);
                }
                dynamicPaster = new EffectPaster(eveBus.path);
                recorder.addPaster(dynamicPaster);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventClearDynamicSticker(ClearDynamicStickerEveBus eveBus) {
        // Reuses the clear button's branch, so the same null checks and adapter reset apply.
        onClick(clearStickerIv);
    }

    /**
     * 短视频弹框点击结果
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventRecordVideoDialog(RecordVideoDialogEveBus eveBus) {
        if (eveBus != null) {
            // fromWhere 1 deletes the last clip: ring segment and clip manager part go, buttons
            // refresh, the max flag clears so recording can resume, and the total resyncs.
            // Example: clips of 6000 and 4000 ms leave 6000, shown as 6s.
            if (eveBus.fromWhere == 1 && recordProgress != null) {
                recordProgress.deleteLast();
                clipManager.deletePart();
                updateRecordButtons();
                reachedMaxDuration = false;
                recordedDuration = recorder.getClipManager().getDuration();
                recordTimeTv.setText((recordedDuration / 1000) + "s");
            } else if (eveBus.fromWhere == 2) {
                // fromWhere 2 clears the project folder and material cache, then closes; fromWhere
                // 3 releases the highlighted segment without deleting it.
                FileUtil.clearDir(StorageUtils.getFilesDirectory(this) + File.separator + "project_json");
                TGCache.clearCacheThisDir(TGCache.DirType.MATERIAL);
                finish();
            } else if (eveBus.fromWhere == 3 && recordProgress != null) {
                recordProgress.releaseSelectLast();
            }
        }
    }

    @Override
    public void showStickerList(List<StickerModel> data, boolean hideLoading) {
        if (refreshTl != null) {
            // Page numbers above 1 come from load-more, so that request's spinner is finished
            // first.
            if (stickerPage != 1) {
                refreshTl.finishLoadmore();
            }
            // Null or empty data leaves the adapter untouched while stickerPage has already
            // advanced; page 1 calls fillData with true, later pages with false.
            if (data != null && data.size() > 0) {
                if (stickerPage == 1) {
                    stickerAdapter.fillData(data, true);
                } else {
                    stickerAdapter.fillData(data, false);
                }
            }
            // The presenter's flag decides whether load-more stays enabled after this page.
            if (hideLoading) {
                refreshTl.setEnableLoadmore(true);
            } else {
                refreshTl.setEnableLoadmore(false);
            }
        }

    }

    @Override
    public void showProgressBar() {
        // Sticker loading spinner shown and hidden by the presenter; the null check skips a view
        // field that is null.
        if (stickerProgressBar != null) {
            stickerProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (stickerProgressBar != null) {
            stickerProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder, detaches the orientation listener so it cannot call the destroyed
        // recorder, and unregisters from EventBus.
        super.onDestroy();
        recorder.destroy();
        if (orientationDetector != null) {
            orientationDetector.setOrientationChangedListener(null);
        }
        // Releases the shared recorder instance obtained in initRecorder.
        AliyunRecorderCreator.destroyRecorderInstance();
        EventBus.getDefault().unregister(this);
    }
}
