// Stand-in for the short-video SDK's recorder.
package com.aliyun.recorder.supply;

import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunIRecorder {
    void setDisplayView(GLSurfaceView view);

    void setBeautyStatus(boolean on);

    void setBeautyLevel(int level);

    void setFocusMode(int mode);

    void needFaceTrackInternal(boolean need);

    void setFaceTrackInternalMaxFaceCount(int count);

    void setFaceTrackInternalModelPath(String path);

    void setOnFrameCallback(OnFrameCallBack callBack);

    void setOnTextureIdCallback(OnTextureIdCallBack callBack);

    void setRecordCallback(RecordCallback callback);

    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo info);

    void setVideoQuality(VideoQuality quality);

    int getCameraCount();

    void setCamera(CameraType type);

    /** Switches to the other camera and returns its CameraType.getType(). */
    int switchCamera();

    void applyFilter(EffectFilter filter);

    void addPaster(EffectPaster paster);

    void removePaster(EffectPaster paster);

    void setMusic(String path, long startTime, long duration);

    void setExposureCompensationRatio(float ratio);

    void setFaceDetectRotation(int rotation);

    void setRate(float rate);

    void setFocus(float x, float y);

    void setZoom(float rate);

    void setOutputPath(String path);

    void startRecording();

    void stopRecording();

    void cancelRecording();

    void startPreview();

    void stopPreview();

    /** Merges the clips into one file and reports it to RecordCallback.onFinish. */
    void finishRecording();

    /** A project file of the clips, for the editor. */
    Uri finishRecordingForEdit();

    void destroy();
}
