// Stand-in for the short-video SDK's crop callback.
package com.aliyun.crop.supply;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int code);

    /** duration: time the crop took, ms. */
    void onComplete(long duration);

    void onCancelComplete();
}
