// Stand-in for the Aliyun VOD player interface and its nested types (com.aliyun.vodplayer.media.IAliyunVodPlayer).
package com.aliyun.vodplayer.media;

/**
 * Declares no player methods, unlike Aliyun's interface, which defines the playback calls.
 */
public interface IAliyunVodPlayer {
    enum VideoScalingMode {VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}

    enum VideoRotate {ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270}

    enum PlayerState {Idle, Prepared, Started, Paused, Stopped, Completed, Released, Error}

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int code, int extra, String msg);
    }

    interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    interface OnUrlTimeExpiredListener {
        void onUrlTimeExpired(String vid, String quality);
    }

    interface OnCircleStartListener {
        void onCircleStart();
    }
}
