// Stand-in for the short-video SDK's thumbnail fetcher: no decoding; answers each requested time on the main looper with a blank bitmap of the requested size.
package com.aliyun.qupai.editor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.qupai.project.Project;
import com.aliyun.struct.common.ScaleMode;

import org.json.JSONObject;

import java.io.IOException;

class AliyunThumbnailFetcher implements AliyunIThumbnailFetcher {
    static final int ERROR_NO_SOURCE = -20007001;
    static final int ERROR_PARAM = -20007002;

    private final Handler main = new Handler(Looper.getMainLooper());
    private long totalDuration;
    private int width;
    private int height;
    private boolean released;

    @Override
    public void fromConfigJson(String projectPath) {
        JSONObject project = Project.read(projectPath);
        if (project != null) {
            totalDuration += Project.duration(project);
        }
    }

    @Override
    public void addVideoSource(String path, long startTime, long endTime) {
        try {
            totalDuration += Math.max(0, Math.min(endTime, Project.probe(path)) - startTime);
        } catch (IOException e) {
            // An unreadable source adds nothing.
        }
    }

    /**
     * This stub keeps only width and height and ignores cropMode, scaleMode and cacheSize, which
     * the SDK's fetcher uses to crop, scale and cache its thumbnails.
     */
    @Override
    public void setParameters(int width, int height, CropMode cropMode, ScaleMode scaleMode, int cacheSize) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void requestThumbnailImage(final long[] times, final OnThumbnailCompletion callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (long time : times) {
                    if (released) {
                        return;
                    }
                    if (width <= 0 || height <= 0) {
                        callback.onError(ERROR_PARAM);
                    } else if (totalDuration <= 0 || time < 0 || time > totalDuration) {
                        callback.onError(ERROR_NO_SOURCE);
                    } else {
                        callback.onThumbnailReady(new ShareableBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)), time);
                    }
                }
            }
        });
    }

    @Override
    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public void release() {
        released = true;
        main.removeCallbacksAndMessages(null);
    }
}
