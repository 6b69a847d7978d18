/*
 * Prepares a list of media for import. transcode copies the list on the main thread, then works
 * through it on a new thread. Videos are passed through. Images larger than the transcode
 * resolution are decoded with downsampling, letterboxed into the output size on black, and saved
 * as JPEGs in the cache directory, while smaller images are kept as they are. All callbacks run on
 * the worker thread. release sets a flag that stops the loop before its next item. init must be
 * called before transcode, because the cache directory comes from that context.
 */
package com.elnerix.gua.widget.customvideomanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 导入前转码：超出转码分辨率的图片按输出尺寸加黑边缩放后另存，其余原样保留；在后台线程回调
 */
public class Transcoder {
    public static final int ERROR_UNSUPPORTED = -100002;
    private Context context;
    private final List<MediaInfo> medias = new ArrayList<>();
    /**
     * Until setTransResolution is called no image exceeds these limits, so every image is kept as
     * is.
     */
    private int transWidth = Integer.MAX_VALUE, transHeight = Integer.MAX_VALUE;
    private TransCallback transCallback;
    /**
     * Volatile because release sets it on one thread while the worker reads it.
     */
    private volatile boolean cancelled;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addMedias(LinkedList<MediaInfo> list) {
        // Appends, so repeated calls build up the list until release clears it.
        medias.addAll(list);
    }

    public void setTransResolution(int width, int height) {
        transWidth = width;
        transHeight = height;
    }

    public void setTransCallback(TransCallback callback) {
        transCallback = callback;
    }

    /**
     * resolution为输出的{宽,高}；开始前先回到主线程一次，使紧随其后设置的回调生效
     */
    public void transcode(final int[] resolution, VideoQuality quality, final ScaleMode scaleMode) {
        cancelled = false;
        // Copying the list and starting the thread happen in a later main-thread message, so a
        // callback set right after this call is in place before work starts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A copy, so release clearing medias does not change a run that is in progress.
                final List<MediaInfo> list = new ArrayList<>(medias);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        transcodeAll(list, resolution[0], resolution[1]);
                    }
                }, "Transcoder").start();
            }
        });
    }

    private void transcodeAll(List<MediaInfo> list, int outWidth, int outHeight) {
        List<MediaInfo> result = new ArrayList<>();
        File outDir = new File(context.getCacheDir(), "transcode");
        // The directory may already exist. Writes fail later with an IOException if it cannot be
        // created.
        outDir.mkdirs();
        for (int i = 0; i < list.size(); i++) {
            // Checked before each item, so an item already being scaled finishes before
            // onCancelComplete is sent.
            if (cancelled) {
                if (transCallback != null) transCallback.onCancelComplete();
                return;
            }
            MediaInfo info = list.get(i);
            try {
                // Items with a positive duration are treated as videos. The index in the name
                // keeps files from one run distinct even within the same millisecond.
                result.add(info.getDuration() > 0 ? info : scaleImage(info, new File(outDir, System.currentTimeMillis() + "_" + i + ".jpg"), outWidth, outHeight));
            } catch (IOException e) {
                if (transCallback != null) transCallback.onError(e, ERROR_UNSUPPORTED);
                return;
            }
            // Whole-percent progress after each item. Example: 3 items give 33, 66 and 100.
            if (transCallback != null) transCallback.onProgress((i + 1) * 100 / list.size());
        }
        if (transCallback != null) transCallback.onComplete(result);
    }

    private MediaInfo scaleImage(MediaInfo info, File out, int outWidth, int outHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(info.getFilePath(), options);
        // Bounds of 0 or less mean the file is not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + info.getFilePath());
        }
        if (options.outWidth <= transWidth && options.outHeight <= transHeight) {
            return info;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Keeps doubling while halving again would still leave either side at or above the output
        // size, so the decoded image is never smaller than needed on the wider-ratio side.
        while (options.outWidth / (options.inSampleSize * 2) >= outWidth || options.outHeight / (options.inSampleSize * 2) >= outHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(info.getFilePath(), options);
        if (source == null) {
            throw new IOException("cannot decode: " + info.getFilePath());
        }
        // 等比缩放到输出尺寸内，四周留黑边
        float scale = Math.min(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
        float w = source.getWidth() * scale, h = source.getHeight() * scale;
        Bitmap target = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(source, null, new RectF((outWidth - w) / 2, (outHeight - h) / 2, (outWidth + w) / 2, (outHeight + h) / 2), null);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            target.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            // Closed even if compress throws.
            stream.close();
        }
        // A new record with only the path set, so its duration is 0 and it is still an image.
        MediaInfo scaled = new MediaInfo();
        scaled.setFilePath(out.getAbsolutePath());
        return scaled;
    }

    public void release() {
        // Only sets the flag. A running worker sends onCancelComplete before its next item.
        cancelled = true;
        medias.clear();
    }

    public interface TransCallback {
        void onError(Throwable e, int errorCode);

        void onProgress(int progress);

        void onComplete(List<MediaInfo> mediaList);

        void onCancelComplete();
    }
}
