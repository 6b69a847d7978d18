/*
 * Lets the user trim a chosen video to a time range and hands the result to the editor. The source
 * path and a RecordVideoModel come in through the intent, and initData reads the duration from the
 * Aliyun cropper, sets up the frame strip and slice seek bar, and picks the allowed maximum from
 * the user's level. A MediaPlayer bound to the TextureView previews the selected range, while
 * CusHandler ticks every 100 ms to move the seek bar's frame marker and loop back to startTime on
 * reaching endTime. Pressing next runs the cropper, whose callbacks drive the progress overlay
 * and, on completion, build an import project from the trimmed file, open the editor and close
 * this screen.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.utils.FileUtils;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.VideoQuality;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.customvideomanage.CutVideoImageAdapter;
import com.elnerix.gua.widget.customvideomanage.FrameExtractor;
import com.elnerix.gua.widget.customvideomanage.HorizontalListView;
import com.elnerix.gua.widget.customvideomanage.VideoSliceSeekBar;

import java.io.File;
import java.io.IOException;

/*
    裁剪界面
 */
public class CutVideoActivity extends BaseActivity implements
        MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener,
        View.OnClickListener,
        CropCallback,
        HorizontalListView.OnScrollCallBack,
        VideoSliceSeekBar.SeekBarChangeListener {

    /**
     * Intent extra key for the path of the video to trim, read in initData.
     */
    public static final String TAG_FILE_PATH = "CutVideoActivity.tag_file_path";

    /**
     * Intent extra key for the serialized RecordVideoModel, which onComplete fills with the
     * project path and forwards to the editor.
     */
    public static final String TAG_TRANSMIT_DATA = "CutVideoActivity.tag_transmit_data";

    /**
     * Shortest selectable range; initData turns it into the seek bar's minimum gap between thumbs,
     * as a percentage of the video.
     */
    private static final int MIN_CLIP_DURATION_MS = 5 * 1000;

    /**
     * These values serve both as playState and as CusHandler message codes: STATE_PLAYING
     * schedules a progress tick and STATE_PAUSED pauses playback.
     */
    private static final int STATE_PLAYING = 1000;
    private static final int STATE_PAUSED = 1001;
    private static final int STATE_IDLE = 1003;

    private MediaPlayer mediaPlayer;
    private Surface surface;

    private boolean resumeAfterPrepare = false; //resume play after prepare completed


    /**
     * Video length and the selected start and end, all in milliseconds as MediaPlayer.seekTo uses
     * them; the cropper works in values 1000 times larger.
     */
    private long videoDuration;
    private long startTime;
    private long endTime;

    private RecordVideoModel videoModel;

    /**
     * Longest allowed selection in milliseconds, 15000 or 45000 by user level, checked when next
     * is pressed.
     */
    private int maxDuration;

    /**
     * Where the current playback run started; CusHandler adds elapsedTime to it to estimate the
     * playhead without querying the player.
     */
    private long playStartPosition;

    private String videoPath;
    private String outputPath;

    /**
     * True while a crop runs, so startCrop cannot start a second one; reset by each cropper
     * callback.
     */
    private boolean cropping = false;

    private AliyunICrop cropper;

    @BindView(R.id.left_image)
    ImageButton leftImage;

    @BindView(R.id.next_text)
    ImageButton nextText;

    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;

    @BindView(R.id.selected_time_tv)
    TextView selectedTimeTv;

    @BindView(R.id.cover_image_list)
    HorizontalListView coverImageList;

    /**
     * Supplies thumbnails pulled by FrameExtractor to the horizontal cover list.
     */
    private CutVideoImageAdapter frameAdapter;

    @BindView(R.id.video_seek_bar)
    VideoSliceSeekBar videoSeekBar;

    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    @BindView(R.id.play_status_iv)
    ImageView playStatusIv;

    @BindView(R.id.publish_progress)
    DonutProgress publishProgress;

    @BindView(R.id.compose_status_tv)
    TextView composeStatusTv;

    /**
     * Overlay shown while cropping; its visibility also decides whether back is allowed.
     */
    @BindView(R.id.compose_progress_rl)
    RelativeLayout composeProgressRl;

    @BindView(R.id.play_view)
    TextureView playView;

    @BindView(R.id.video_fl)
    FrameLayout videoFl;

    @BindView(R.id.progress_tv)
    TextView progressTv;

    private boolean seekEnded = false; // set after a seek; the next resume restarts from the clip start

    private int seekPosition; //current play position, restored after prepare
    private long elapsedTime; //playback time elapsed since playStartPosition

    /**
     * Starts idle so the first tap on the video begins playback from startTime.
     */
    private int playState = STATE_IDLE;
    /**
     * Created with the activity on the main thread, so its 100 ms ticks run there.
     */
    private CusHandler progressHandler = new CusHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRelatedUtil.fullScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cut_video);
        ButterKnife.bind(this);
        initData();
        bindListeners();
    }


    private void initData() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra(TAG_FILE_PATH);
        // The caller must supply extras; a missing bundle fails here.
        videoModel = (RecordVideoModel) intent.getExtras().getSerializable(TAG_TRANSMIT_DATA);
        cropper = AliyunCropCreator.getCropInstance(CutVideoActivity.this);
        cropper.setCropCallback(this);
        try {
            // Dividing the cropper's duration by 1000 gives milliseconds, and the whole video
            // starts selected. If reading fails, a toast reports an unsupported format and
            // videoDuration stays 0.
            videoDuration = cropper.getVideoDuration(videoPath) / 1000;
            endTime = videoDuration;
        } catch (Exception e) {
            e.printStackTrace();

            ToastUtils.showInCenter(CutVideoActivity.this, "视频格式不支持");
        }

        FrameExtractor frameExtractor = new FrameExtractor();
        frameExtractor.setDataSource(videoPath);

        frameAdapter = new CutVideoImageAdapter(this, videoDuration, Integer.MAX_VALUE, frameExtractor);
        coverImageList.setAdapter(frameAdapter);
        // Minimum gap as a percent of the video plus one: a 20000 ms video gives 5000 / 20000 *
        // 100 = 25, plus 1 = 26; a 3000 ms video gives 167, capped to 100 below, so the whole
        // video must stay selected.
        int minWidth = (int) (MIN_CLIP_DURATION_MS / (float) videoDuration * 100) + 1;
        videoSeekBar.setProgressMinDiff(minWidth>100?100:minWidth);

        // Whole seconds, truncated: 12999 ms shows 12.
        String showDuration = String.valueOf(videoDuration / 1000);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已选取");
        builder.append(showDuration);
        builder.append("s");
        // The prefix is three characters, so the span from 3 to 3 + length colours just the
        // number; for "12" that is indexes 3 to 5.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ffcc00)), 3, showDuration.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        selectedTimeTv.setText(builder);

        // Users at level 2 or above may select up to 45 seconds; anyone else, or no saved user,
        // gets 15 seconds.
        UserModel userModel = SaveModelToSPUtil.getUserData();
        if (userModel != null) {
            if(userModel.getUserLevel() >= 2){
                maxDuration = 45000;
            }
            else{
                maxDuration = 15000;
            }
        }
        else{
            maxDuration = 15000;
        }

        RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) topBarLayout.getLayoutParams();
        int height = PageRelatedUtil.getStatusBarHeight(this);
        // Places the top bar 6 px above the status bar's bottom edge; if that leaves zero or less,
        // a 28 dp margin is used instead.
        height = height - 6;
        topBarParams.setMargins(0, height > 0 ? height : PageRelatedUtil.dp2px(this, 28.0F), 0, 0);
        topBarLayout.setLayoutParams(topBarParams);
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        nextText.setOnClickListener(this);
        videoSeekBar.setSeekBarChangeListener(this);
        coverImageList.setOnScrollCallBack(this);
        // Even a null listener marks the overlay clickable, so it swallows taps on the controls
        // beneath while a crop runs.
        composeProgressRl.setOnClickListener(null);

        playView.setOnClickListener(this);
        // The player is only built once the texture surface exists, in onSurfaceTextureAvailable.
        playView.setSurfaceTextureListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                onBackPressed();
                break;
            case R.id.next_text:
                // Allows one second over the limit: with a 15000 ms limit, a 16000 ms range crops
                // but 16001 ms shows the maximum-length warning.
                if(endTime - startTime > maxDuration + 1000){
                    ToastUtils.showToastImage(this, "最长"+maxDuration / 1000+"秒", R.mipmap.toast_warning_icon);
                }
                else {
                    startCrop();
                }
                break;
            case R.id.play_view:
                // Taps cycle idle to playing, playing to paused and paused back to playing;
                // starting from idle plays from startTime.
                if (playState == STATE_IDLE) {
                    startPlayback();
                    playState = STATE_PLAYING;
                } else if (playState == STATE_PLAYING) {
                    pausePlayback();
                    playState = STATE_PAUSED;
                } else if (playState == STATE_PAUSED) {
                    resumePlayback();
                    playState = STATE_PLAYING;
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onScrollDistance(Long distance, int duration) {

    }

    @Override
    public void SeekBarValueChanged(float leftThumb, float rightThumb, int index) {
        long playTime = 0;
        if (index == 0) {
            // Thumb positions are percentages of the video: with a 60000 ms video, a left thumb at
            // 25 gives startTime 15000. Index 0 is the left thumb, 1 the right.
            startTime = (long) (videoDuration * leftThumb / 100);
            playTime = startTime;
        } else if (index == 1) {
            endTime = (long) (videoDuration * rightThumb / 100);
            playTime = endTime;

        }

        String showDuration = String.valueOf((endTime - startTime) / 1000);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已选取");
        builder.append(showDuration);
        builder.append("s");
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ffcc00)), 3, showDuration.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        selectedTimeTv.setText(builder);

        // Jumps the preview to the thumb being dragged so the frame at that edge shows.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) playTime);
        }
    }

    @Override
    public void onSeekStart() {
        // Dragging pauses playback but leaves playState unchanged, so onSeekEnd can tell whether
        // to restart.
        pausePlayback();
    }

    @Override
    public void onSeekEnd() {
        // Makes a later resume restart from startTime instead of continuing from the paused point.
        seekEnded = true;
        if (playState == STATE_PLAYING) {
            startPlayback();
        }
    }

    private void startPlayback() {
        if (mediaPlayer != null) {
            // Each run begins at startTime and resets the tick estimate, so playStartPosition plus
            // elapsedTime tracks the playhead from here.
            mediaPlayer.seekTo((int) startTime);
            mediaPlayer.start();
            playStartPosition = startTime;
            elapsedTime = 0;
            progressHandler.sendEmptyMessage(STATE_PLAYING);
            playStatusIv.setVisibility(View.GONE);
        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Removing pending ticks freezes elapsedTime, so a plain resume continues the estimate
            // where it stopped.
            progressHandler.removeMessages(STATE_PLAYING);
            videoSeekBar.invalidate();
            playStatusIv.setVisibility(View.VISIBLE);
        }
    }

    private void resumePlayback() {
        if (mediaPlayer != null) {
            if (seekEnded) {
                startPlayback();
                seekEnded = false;
            } else {
                mediaPlayer.start();
                progressHandler.sendEmptyMessage(STATE_PLAYING);
                playStatusIv.setVisibility(View.GONE);
            }
        }
    }

    private void startCrop() {
        if (!cropping) {
            // A timestamped name in the material cache directory gives each crop its own output
            // file.
            outputPath = TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + String.valueOf(System.currentTimeMillis()) + ".mp4";
            CropParam cropParam = new CropParam();
            cropParam.setOutputPath(outputPath);
            cropParam.setInputPath(videoPath);
            cropParam.setOutputWidth(720);
            cropParam.setOutputHeight(1280);
            // Crop times are passed multiplied by 1000, the cropper's unit.
            cropParam.setStartTime(startTime * 1000);
            cropParam.setEndTime(endTime * 1000);
            // The overlay is shown before starting, so back presses are ignored from here on.
            composeProgressRl.setVisibility(View.VISIBLE);
            cropParam.setUseGPU(false);
            cropper.setCropParam(cropParam);

            int ret = cropper.startCrop();
            // A negative return means the crop did not start: the overlay is hidden again and the
            // code is shown in a toast.
            if (ret < 0) {
                composeProgressRl.setVisibility(View.GONE);
                ToastUtils.showInCenter(CutVideoActivity.this, "视频格式不支持,错误码 ：" + ret);
            } else {
                cropping = true;
                // Locks the slice thumbs so the range cannot change mid-crop.
                videoSeekBar.setSliceBlocked(true);
            }
        }

    }

    @Override
    public void onProgress(final int progress) {
        // Cropper callbacks are wrapped in runOnUiThread so view updates happen on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressTv.setText(progress + "%");
            }
        });
    }

    @Override
    public void onError(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressTv.setText("0");
                composeProgressRl.setVisibility(View.GONE);
                videoSeekBar.setSliceBlocked(false);
                // Two specific codes get format-related toasts; any other code shows a generic
                // failure.
                switch (errorCode) {
                    case -100002:

                        ToastUtils.showInCenter(CutVideoActivity.this, "视频格式不支持");
                        break;
                    case -100003:

                        ToastUtils.showInCenter(CutVideoActivity.this, "音频格式不支持");
                        break;
                    default:
                        ToastUtils.showToastImage(CutVideoActivity.this, "裁剪失败", R.mipmap.toast_failure_icon);
                        break;
                }
            }
        });
        cropping = false;
    }

    @Override
    public void onComplete(long duration) {
        System.currentTimeMillis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoSeekBar.setSliceBlocked(false);
                // Registers the new file with the media scanner as video/mp4.
                scanOutputFile();

                AliyunVideoParam videoParam = new AliyunVideoParam.Builder().videoQuality(VideoQuality.SSD)
                        .outputWidth(720)
                        .outputHeight(1280).build();

                AliyunIImport importer = AliyunImportCreator.getImportInstance(CutVideoActivity.this);
                importer.setVideoParam(videoParam);
                // The trimmed file starts at its own zero, so the clip runs from 0 for the
                // selected length endTime - startTime.
                AliyunVideoClip clip = new AliyunVideoClip.Builder().source(outputPath)
                        .startTime(0L)
                        .endTime(endTime- startTime)
                        .inDuration(0L)
                        .displayMode(AliyunDisplayMode.DEFAULT)
                        .build();

                importer.addMediaClip(clip);

                String projectJsonPath = importer.generateProjectConfigure();
                // Only with a project configuration path is the model updated and the editor
                // opened; either way the overlay is hidden and the screen closes.
                if (projectJsonPath != null) {
                    ToastUtils.showToastImage(CutVideoActivity.this, "裁剪成功", R.mipmap.toast_success_icon);
                    videoModel.setVideoPath(projectJsonPath);
                    videoModel.setFromWhereResource(1);
                    ToggleActivityUtils.toEditorVideoActivity(CutVideoActivity.this, videoModel);

                }

                composeProgressRl.setVisibility(View.GONE);
                CutVideoActivity.this.finish();

            }
        });
        cropping = false;

    }

    @Override
    public void onCancelComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                composeProgressRl.setVisibility(View.GONE);
                videoSeekBar.setSliceBlocked(false);
            }
        });
        // A cancelled crop leaves no output: the file is deleted on a background thread and the
        // screen closes.
        deleteOutputFile();
        finish();
        cropping = false;
    }

    private void deleteOutputFile() {
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                FileUtils.deleteFile(outputPath);
                return null;
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void scanOutputFile() {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, new String[]{"video/mp4"}, null);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface1, int width, int height) {
        // The null check means a surface that returns after being destroyed gets a fresh player.
        if (mediaPlayer == null) {
            surface = new Surface(surface1);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Normally playback starts straight away from startTime; with
                        // resumeAfterPrepare set, the saved seekPosition is restored and a
                        // STATE_PAUSED message 100 ms later pauses it, leaving that frame showing.
                        if (!resumeAfterPrepare) {
                            startPlayback();
                            playState = STATE_PLAYING;
                        } else {
                            resumeAfterPrepare = false;
                            mediaPlayer.start();
                            mediaPlayer.seekTo(seekPosition);
                            progressHandler.sendEmptyMessageDelayed(STATE_PAUSED, 100);
                        }

                    }
                });
                // Prepares synchronously; an IOException from the data source or prepare is only
                // printed.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Releases the player with the surface; nulling it lets onSurfaceTextureAvailable create a
        // new one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            this.surface = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Fits the preview in videoFl: landscape fills the width, portrait taller than 16:9 fills
        // the height, portrait less tall fills the width, and exactly 16:9 fills the frame. For
        // 720x1600 the ratio 2.22 exceeds 16/9, so height is the container height and width is
        // that height * 720 / 1600.
        int videoFlWidth = videoFl.getWidth();
        int videoFlHeight = videoFl.getHeight();
        FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) playView.getLayoutParams();
        float minRatio = Math.min(width, height);
        float maxRatio = Math.max(width, height);
        float videoRatio = maxRatio / minRatio;

        // From here minRatio holds the 9:16 reference ratio, not the smaller video side.
        minRatio = (float) 9 / 16;

        if (width > height) {
            surfaceParams.width = videoFlWidth;
            surfaceParams.height = videoFlWidth * height / width;
        } else if (videoRatio > (1 / minRatio)) {
            surfaceParams.height = videoFlHeight;
            surfaceParams.width = videoFlHeight * width / height;
        } else if (videoRatio < (1 / minRatio)) {
            surfaceParams.width = videoFlWidth;
            surfaceParams.height = videoFlWidth * height / width;

        } else {
            surfaceParams.width = videoFlWidth;
            surfaceParams.height = videoFlHeight;
        }
        surfaceParams.setMargins(0, 0, 0, 0);
        playView.setLayoutParams(surfaceParams);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the crop overlay is showing.
        if (composeProgressRl != null && composeProgressRl.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    /**
     * Drives the preview loop: each STATE_PLAYING tick estimates the playhead, moves the seek
     * bar's frame marker and reschedules itself 100 ms later, and STATE_PAUSED pauses and records
     * the paused state.
     */
    public class CusHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAYING: {
                    if (mediaPlayer != null) {
                        seekPosition = (int) (playStartPosition + elapsedTime);

                        // With startTime 2000 and endTime 7000, 50 ticks pass before the estimate
                        // reaches 7000 and startPlayback loops back to 2000.
                        if (seekPosition < endTime) {
                            videoSeekBar.showFrameProgress(true);
                            // The marker is a fraction of the whole video: 3000 of 60000 gives
                            // 0.05.
                            videoSeekBar.setFrameProgress(seekPosition / (float) videoDuration);
                            elapsedTime += 100;
                            progressHandler.sendEmptyMessageDelayed(STATE_PLAYING, 100);
                        } else {
                            startPlayback();
                        }
                    }

                    break;
                }

                case STATE_PAUSED: {
                    pausePlayback();
                    playState = STATE_PAUSED;
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared cropper instance taken in initData.
        AliyunCropCreator.destroyCropInstance();
    }
}
