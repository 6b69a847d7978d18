// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media.AliyunVodPlayer): checks the source exists, then plays it on a wall clock.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    /**
     * Every source counts as this many milliseconds long, whereas the SDK player takes the
     * duration from the media itself.
     */
    public static int DURATION_MS = 15000;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private boolean circlePlay;
    private boolean autoPlay;
    private boolean firstFrameShown;
    private int generation;
    private long startedAt;
    private long position;
    private String referer;
    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnErrorListener errorListener;
    private OnTimeExpiredErrorListener timeExpiredErrorListener;
    private OnUrlTimeExpiredListener urlTimeExpiredListener;
    private OnCircleStartListener circleStartListener;

    private final Runnable endReached = new Runnable() {
        @Override
        public void run() {
            if (circlePlay) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(this, DURATION_MS);
                if (circleStartListener != null) circleStartListener.onCircleStart();
            } else {
                state = PlayerState.Completed;
                position = 0;
            }
        }
    };

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * This and setSurface draw nothing, whereas the SDK player renders the video onto the given
     * target.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void setRenderRotate(VideoRotate rotate) {
    }

    public void prepareAsync(AliyunVidSts sts) {
        // The STS credentials are ignored and the vid goes through resolvePlayUrl, unlike the
        // SDK's authenticated play-info request.
        prepare(null, sts.getVid());
    }

    public void prepareAsync(AliyunLocalSource source) {
        prepare(source.getSource(), null);
    }

    private void prepare(final String source, final String vid) {
        cancel(PlayerState.Idle);
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean exists = exists(vid != null ? AliyunVidSts.resolvePlayUrl(vid) : source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) return;
                        if (!exists) {
                            state = PlayerState.Error;
                            AliyunErrorCode error = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                            if (errorListener != null) errorListener.onError(error.getCode(), 0, error.getDescription(context));
                            return;
                        }
                        state = PlayerState.Prepared;
                        position = 0;
                        firstFrameShown = false;
                        if (preparedListener != null) preparedListener.onPrepared();
                        if (autoPlay && state == PlayerState.Prepared) start();
                    }
                });
            }
        }).start();
    }

    private boolean exists(String source) {
        if (source == null || source.isEmpty()) return false;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try {
                Request.Builder request = new Request.Builder().url(source);
                if (referer != null) request.header("Referer", referer);
                try (Response response = CLIENT.newCall(request.build()).execute()) {
                    return response.isSuccessful();
                }
            } catch (Exception e) {
                return false;
            }
        }
        return new File(source.startsWith("file://") ? source.substring(7) : source).isFile();
    }

    public void start() {
        if (state != PlayerState.Prepared && state != PlayerState.Paused && state != PlayerState.Completed) return;
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis() - position;
        handler.removeCallbacks(endReached);
        handler.postDelayed(endReached, DURATION_MS - position);
        if (!firstFrameShown) {
            firstFrameShown = true;
            final int gen = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && firstFrameStartListener != null) firstFrameStartListener.onFirstFrameStart();
                }
            });
        }
    }

    public void pause() {
        if (state != PlayerState.Started) return;
        state = PlayerState.Paused;
        position = SystemClock.uptimeMillis() - startedAt;
        handler.removeCallbacks(endReached);
    }

    public void resume() {
        if (state == PlayerState.Paused) start();
    }

    public void seekTo(int ms) {
        position = Math.max(0, Math.min(ms, DURATION_MS));
        if (state == PlayerState.Started) {
            state = PlayerState.Paused;
            start();
        }
    }

    public void stop() {
        cancel(PlayerState.Stopped);
    }

    public void reset() {
        cancel(PlayerState.Idle);
    }

    public void release() {
        cancel(PlayerState.Released);
    }

    private void cancel(PlayerState newState) {
        generation++;
        handler.removeCallbacks(endReached);
        state = newState;
        position = 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public int getVideoWidth() {
        // Always 720 by 1280 once past Idle and Error, where the SDK player reports the source's
        // own size.
        return state == PlayerState.Idle || state == PlayerState.Error ? 0 : 720;
    }

    public int getVideoHeight() {
        return state == PlayerState.Idle || state == PlayerState.Error ? 0 : 1280;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Both timeout listeners are stored but never called by this stub, while the SDK player fires
     * them when credentials or the URL expire.
     */
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        timeExpiredErrorListener = listener;
    }

    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener) {
        urlTimeExpiredListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        circleStartListener = listener;
    }
}
