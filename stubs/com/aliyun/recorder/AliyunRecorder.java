// Stand-in for the short-video SDK's recorder: no camera or rendering; each recording writes a clip file at the output path, timed start to stop, callbacks on the main looper.
package com.aliyun.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.qupai.project.Project;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AliyunRecorder implements AliyunIRecorder {
    static final int ERROR_WRITE = -1;
    private static final int TICK_MS = 100;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ClipManager clipManager = new ClipManager();
    private RecordCallback callback;
    private MediaInfo mediaInfo;
    private CameraType camera = CameraType.BACK;
    private String outputPath;
    private String clipPath;
    /** SystemClock.elapsedRealtime() when the current clip started, -1 when not recording. */
    private long clipStart = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (clipStart < 0) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - clipStart;
            if (clipManager.max > 0 && clipManager.getDuration() + elapsed >= clipManager.max) {
                if (callback != null) {
                    callback.onMaxDuration();
                }
                stopRecording();
            } else {
                if (callback != null) {
                    callback.onProgress(elapsed);
                }
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    AliyunRecorder(Context context) {
        this.context = context;
    }

    @Override
    public void setDisplayView(GLSurfaceView view) {
    }

    @Override
    public void setBeautyStatus(boolean on) {
    }

    @Override
    public void setBeautyLevel(int level) {
    }

    @Override
    public void setFocusMode(int mode) {
    }

    @Override
    public void needFaceTrackInternal(boolean need) {
    }

    @Override
    public void setFaceTrackInternalMaxFaceCount(int count) {
    }

    @Override
    public void setFaceTrackInternalModelPath(String path) {
    }

    @Override
    public void setOnFrameCallback(OnFrameCallBack callBack) {
    }

    @Override
    public void setOnTextureIdCallback(OnTextureIdCallBack callBack) {
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public AliyunIClipManager getClipManager() {
        return clipManager;
    }

    @Override
    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    @Override
    public void setVideoQuality(VideoQuality quality) {
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public void setCamera(CameraType type) {
        camera = type;
    }

    @Override
    public int switchCamera() {
        camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
        return camera.getType();
    }

    @Override
    public void applyFilter(EffectFilter filter) {
    }

    @Override
    public void addPaster(EffectPaster paster) {
    }

    @Override
    public void removePaster(EffectPaster paster) {
    }

    @Override
    public void setMusic(String path, long startTime, long duration) {
    }

    @Override
    public void setExposureCompensationRatio(float ratio) {
    }

    @Override
    public void setFaceDetectRotation(int rotation) {
    }

    @Override
    public void setRate(float rate) {
    }

    @Override
    public void setFocus(float x, float y) {
    }

    @Override
    public void setZoom(float rate) {
    }

    @Override
    public void setOutputPath(String path) {
        outputPath = path;
    }

    @Override
    public void startRecording() {
        if (clipStart >= 0 || outputPath == null) {
            return;
        }
        clipPath = outputPath;
        clipStart = SystemClock.elapsedRealtime();
        main.postDelayed(tick, TICK_MS);
    }

    @Override
    public void stopRecording() {
        if (clipStart < 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - clipStart;
        if (clipManager.max > 0) {
            duration = Math.min(duration, clipManager.max - clipManager.getDuration());
        }
        clipStart = -1;
        main.removeCallbacks(tick);
        final long clipDuration = duration;
        try {
            // Each clip file holds only a text header and the clip's length in ms. The SDK's
            // recorder instead encodes camera frames into a video file at the output path, so
            // nothing here can be played back.
            Project.writeClip(clipPath, clipDuration);
        } catch (IOException e) {
            postError(ERROR_WRITE);
            return;
        }
        final boolean valid = clipDuration > 0;
        if (valid) {
            clipManager.add(clipPath, clipDuration);
        } else {
            new File(clipPath).delete();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(valid, clipDuration);
                }
            }
        });
    }

    @Override
    public void cancelRecording() {
        clipStart = -1;
        main.removeCallbacks(tick);
    }

    @Override
    public void startPreview() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInitReady();
                }
            }
        });
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void finishRecording() {
        List<String> paths = clipManager.paths();
        if (paths.isEmpty()) {
            postError(ERROR_WRITE);
            return;
        }
        // Like each clip, the merged file is only a text header with the summed length in ms, here
        // the clip durations added up by ClipManager. The SDK joins the recorded videos into one
        // playable file. Its name still ends in .mp4.
        File merged = new File(new File(paths.get(paths.size() - 1)).getParentFile(), "merge_" + System.currentTimeMillis() + ".mp4");
        try {
            Project.writeClip(merged.getPath(), clipManager.getDuration());
        } catch (IOException e) {
            postError(ERROR_WRITE);
            return;
        }
        final String path = merged.getPath();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish(path);
                }
            }
        });
    }

    @Override
    public Uri finishRecordingForEdit() {
        try {
            JSONObject project = mediaInfo == null ? Project.newProject(720, 1280)
                    : Project.newProject(mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight());
            List<String> paths;
            List<Long> durations;
            synchronized (clipManager) {
                paths = new ArrayList<>(clipManager.paths);
                durations = new ArrayList<>(clipManager.durations);
            }
            for (int i = 0; i < paths.size(); i++) {
                long duration = durations.get(i);
                Project.addClip(project, "video", paths.get(i), duration).put("startTime", 0).put("endTime", duration);
            }
            String path = Project.create(context, project);
            return path == null ? null : Uri.fromFile(new File(path));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void destroy() {
        cancelRecording();
        main.removeCallbacksAndMessages(null);
        callback = null;
    }

    private void postError(final int error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    static class ClipManager implements AliyunIClipManager {
        private final List<String> paths = new ArrayList<>();
        private final List<Long> durations = new ArrayList<>();
        private int min;
        private int max;

        synchronized void add(String path, long duration) {
            paths.add(path);
            durations.add(duration);
        }

        synchronized List<String> paths() {
            return new ArrayList<>(paths);
        }

        @Override
        public void setMinDuration(int minDuration) {
            min = minDuration;
        }

        @Override
        public void setMaxDuration(int maxDuration) {
            max = maxDuration;
        }

        @Override
        public int getMinDuration() {
            return min;
        }

        @Override
        public synchronized int getDuration() {
            long total = 0;
            for (long duration : durations) {
                total += duration;
            }
            return (int) total;
        }

        @Override
        public synchronized void deletePart() {
            if (!paths.isEmpty()) {
                new File(paths.remove(paths.size() - 1)).delete();
                durations.remove(durations.size() - 1);
            }
        }
    }
}
