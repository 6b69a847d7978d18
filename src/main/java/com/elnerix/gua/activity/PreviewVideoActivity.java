/*
 * Plays one video full screen in portrait, with repeat mode set, from a path or URI string in the
 * launching intent. onCreate binds views and reads the path. onResume rebuilds the ExoPlayer
 * through startPlayback each time the page resumes, and releasePlayer frees it on back press. The
 * player field is shared by startPlayback, releasePlayer and the listener callbacks, and each
 * nulls it after releasing so that later calls skip it.
 */
package com.elnerix.gua.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.widget.CustomVideoPlayer.SimpleExoPlayerView;

/**
 * 预览视频
 */
public class PreviewVideoActivity extends BaseActivity {
    // 需要带入的参数的 key - video path
    public static final String TAG_SHOW_VIDEO_PATH = "PreviewVideoActivity.tag_show_video_path";
    @BindView(R.id.full_video_player)
    SimpleExoPlayerView fullVideoPlayer;
    @BindView(R.id.activity_preview_video)
    FrameLayout activityPreviewVideo;

    private String videoPath;//播放路径
    private DefaultTrackSelector trackSelector;//轨道选择器
    private SimpleExoPlayer player;//播放器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);
        readVideoPath();
    }

    // 读取参数
    private void readVideoPath() {
        videoPath = getIntent().getStringExtra(TAG_SHOW_VIDEO_PATH);
        // The portrait lock is requested here along with reading the extra, before any playback
        // begins.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback starts only for a non-null, non-empty path; otherwise the page stays without a
        // player.
        if (videoPath != null) {
            if (!videoPath.equals("")) {
                startPlayback();
            }
        }
    }

    // 播放功能
    private void startPlayback() {
        fullVideoPlayer.requestFocus();
        // Releasing any earlier player first means that repeated resumes leave only one live
        // instance.
        releasePlayer();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        trackSelector = new DefaultTrackSelector(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        fullVideoPlayer.setPlayer(player);

        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "com.elnerix.gua"), bandwidthMeterA);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // DefaultDataSourceFactory picks a reader by the URI scheme, so local files and http
        // sources both take this path. The two null arguments omit an event handler and a
        // listener.
        MediaSource videoSource = new ExtractorMediaSource(Uri.parse(videoPath),
                dataSourceFactory, extractorsFactory, null, null);

        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);//循环播放
        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The inherited mIsViewDestroyed flag skips cleanup once the views are gone. The
                // null check covers releasePlayer having already run.
                if (playbackState == Player.STATE_ENDED && !mIsViewDestroyed) {
                    //播放完成
                    if (player != null) {
                        player.stop();
                        player.release();
                        player = null;
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
                if (!mIsViewDestroyed) {
                    if (player != null) {
                        player.stop();
                        player.release();
                        player = null;
                    }
                }
            }
        });
        // Tapping anywhere on the root layout goes through onBackPressed, so the player is also
        // released before the page closes.
        activityPreviewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // 关闭
    private void releasePlayer() {
        // The player is released here whatever its playback state.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // trackSelector is cleared only together with the player; startPlayback creates a new
            // one each time.
            trackSelector = null;
        }
    }

    @Override
    public void onBackPressed() {
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids remove the closing transition, so the page disappears without
        // animation.
        overridePendingTransition(0, 0);
    }
}
