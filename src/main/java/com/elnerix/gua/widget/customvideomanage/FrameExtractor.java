/*
 * Loads video thumbnails at given times on one background daemon thread and shows them in
 * ImageViews. setDataSource must succeed before loadFrame starts any work. Results are cached by
 * time on the main thread, and each view's tag records which time it is waiting for, so a recycled
 * view does not show a late frame meant for an earlier time.
 */
package com.elnerix.gua.widget.customvideomanage;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在后台线程按时间取视频的缩略帧
 */
public class FrameExtractor {
    /**
     * Used only from the single executor thread after setDataSource, so frame requests never run
     * in parallel.
     */
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The default LruCache sizeOf counts entries, so up to 16 thumbnails are kept, keyed by time
     * only.
     */
    private final LruCache<Long, Bitmap> cache = new LruCache<>(16);
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FrameExtractor");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Stays false if setting the source failed, and then loadFrame only clears views.
     */
    private boolean ready;

    public void setDataSource(String path) {
        try {
            retriever.setDataSource(path);
            ready = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把timeMs处的帧缩放到width x height后显示到view；view期间被复用给别的时间则不显示
     */
    void loadFrame(final ImageView view, final long timeMs, final int width, final int height) {
        // The tag is the latest time asked of this view. The main-thread callback compares against
        // it.
        view.setTag(timeMs);
        Bitmap cached = cache.get(timeMs);
        // A cache miss sets null, which clears an old frame from a reused view while loading.
        view.setImageBitmap(cached);
        if (cached != null || !ready) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // getFrameAtTime takes microseconds. CLOSEST_SYNC returns the nearest key frame,
                // which may not be exactly at timeMs.
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) return;
                // 按短边缩放后居中裁出目标大小
                float scale = Math.max(width / (float) frame.getWidth(), height / (float) frame.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(width, Math.round(frame.getWidth() * scale)),
                        Math.max(height, Math.round(frame.getHeight() * scale)), true);
                final Bitmap thumb = Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cache writes happen on the main thread, the same thread that reads in
                        // loadFrame.
                        cache.put(timeMs, thumb);
                        // Skips the view if it has been rebound to another time meanwhile. The
                        // frame still stays cached.
                        if (Long.valueOf(timeMs).equals(view.getTag())) {
                            view.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }
}
