// Stand-in for the short-video SDK's camera frame callback.
package com.qu.preview.callback;

import android.hardware.Camera;

import java.util.List;

public interface OnFrameCallBack {
    void openFailed();

    Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size perfectSize);

    void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info);
}
