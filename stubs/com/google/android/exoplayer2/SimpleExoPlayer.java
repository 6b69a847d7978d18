// Stand-in for ExoPlayer's pre-2.10 SimpleExoPlayer: checks the source exists, then plays it on a wall clock.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleExoPlayer implements Player {
    /**
     * Every source plays for exactly this many milliseconds, whatever its real length, while
     * ExoPlayer takes the duration from the media itself.
     */
    public static int DURATION_MS = 15000;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady;
    private int generation;
    private long startedAt;
    private long position;

    private final Runnable endReached = new Runnable() {
        @Override
        public void run() {
            position = 0;
            // Any mode other than off loops the whole source, so ExoPlayer's repeat-one and
            // repeat-all act alike here.
            if (repeatMode != REPEAT_MODE_OFF) {
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(this, DURATION_MS);
            } else {
                setState(STATE_ENDED);
            }
        }
    };

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        // A source of any other MediaSource type throws ClassCastException here, while ExoPlayer
        // accepts any MediaSource.
        final Uri uri = ((ExtractorMediaSource) mediaSource).getUri();
        final int gen = ++generation;
        handler.removeCallbacks(endReached);
        position = 0;
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean exists = exists(uri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) return;
                        if (!exists) {
                            state = STATE_IDLE;
                            for (EventListener listener : listeners) {
                                listener.onPlayerError(new ExoPlaybackException("Source error: " + uri));
                            }
                            return;
                        }
                        if (playWhenReady) play();
                        setState(STATE_READY);
                    }
                });
            }
        }).start();
    }

    private static boolean exists(Uri uri) {
        String scheme = uri.getScheme();
        // Existence is decided by a plain GET or a file check, while ExoPlayer loads and parses
        // the media itself.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
                return response.isSuccessful();
            } catch (Exception e) {
                return false;
            }
        }
        String path = scheme == null || "file".equals(scheme) ? uri.getPath() : null;
        return path != null && new File(path).isFile();
    }

    private void play() {
        startedAt = SystemClock.uptimeMillis() - position;
        handler.removeCallbacks(endReached);
        handler.postDelayed(endReached, DURATION_MS - position);
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (state != STATE_READY) return;
        if (playWhenReady) {
            play();
        } else {
            position = SystemClock.uptimeMillis() - startedAt;
            handler.removeCallbacks(endReached);
        }
        setState(STATE_READY);
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** The stand-in renders no frames, so the surface it is given stays blank. */
    public void setVideoSurface(Surface surface) {
    }

    /**
     * Ignored like setVideoSurface, so nothing is ever drawn into the view, unlike ExoPlayer,
     * which renders video frames there.
     */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public int getPlaybackState() {
        return state;
    }

    public void stop() {
        generation++;
        handler.removeCallbacks(endReached);
        position = 0;
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    public void release() {
        generation++;
        handler.removeCallbacks(endReached);
        listeners.clear();
        state = STATE_IDLE;
    }
}
