// Stand-in for the short-video SDK's thumbnail fetcher (times in ms).
package com.aliyun.qupai.editor;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.struct.common.ScaleMode;

public interface AliyunIThumbnailFetcher {
    void fromConfigJson(String projectPath);

    void addVideoSource(String path, long startTime, long endTime);

    void setParameters(int width, int height, CropMode cropMode, ScaleMode scaleMode, int cacheSize);

    void requestThumbnailImage(long[] times, OnThumbnailCompletion callback);

    long getTotalDuration();

    void release();

    enum CropMode {
        Mediate
    }

    interface OnThumbnailCompletion {
        void onThumbnailReady(ShareableBitmap bitmap, long time);

        void onError(int errorCode);
    }
}
