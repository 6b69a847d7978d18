// Stand-in for the short-video SDK's editor (stream times in µs).
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.editor.EffectType;
import com.aliyun.struct.effect.EffectBean;
import com.aliyun.struct.effect.EffectFilter;

public interface AliyunIEditor {
    /** 0 when the project was read, else an error code. */
    int init(SurfaceView surfaceView, Context context);

    void onDestroy();

    void setVolume(int volume);

    void setFillBackgroundColor(int color);

    void setAnimationRestoredListener(OnAnimationFilterRestored listener);

    int getRotation();

    long getStreamDuration();

    long getCurrentStreamPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    void play();

    void pause();

    void resume();

    void seek(long time);

    void resetEffect(EffectType type);

    int applyMusic(EffectBean music);

    int getMusicLastApplyId();

    void applyMusicMixWeight(int id, int weight);

    int applyFilter(EffectBean filter);

    /** Animation filters over [getStartTime, +getDuration] of the stream. */
    int addAnimationFilter(EffectFilter filter);

    int removeAnimationFilter(EffectFilter filter);

    /** Writes the applied effects into the project file. */
    void saveEffectToLocal();
}
