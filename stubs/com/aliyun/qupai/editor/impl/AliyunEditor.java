// Stand-in for the short-video SDK's editor: no rendering; plays the project timeline on the main looper and saves the applied effects into the project.
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.editor.EffectType;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.OnAnimationFilterRestored;
import com.aliyun.qupai.project.Project;
import com.aliyun.struct.effect.EffectBean;
import com.aliyun.struct.effect.EffectFilter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AliyunEditor implements AliyunIEditor {
    static final int ERROR_PROJECT = -20003002;
    private static final int TICK_MS = 50;

    private final String projectPath;
    private final EditorCallBack callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnAnimationFilterRestored restoredListener;
    private JSONObject project;
    private long duration;
    private long position;
    private long lastTick;
    private boolean playing;
    private int volume = 100;
    private EffectBean music;
    private int musicWeight = 50;
    private EffectBean filter;
    private final List<EffectFilter> animationFilters = new ArrayList<>();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            advance();
            callBack.onPlayProgress(position, position);
            if (position >= duration) {
                playing = false;
                callBack.onEnd(0);
            } else {
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    AliyunEditor(String projectPath, EditorCallBack callBack) {
        this.projectPath = projectPath;
        this.callBack = callBack;
    }

    @Override
    public int init(SurfaceView surfaceView, Context context) {
        project = Project.read(projectPath);
        if (project == null || Project.duration(project) <= 0) {
            project = null;
            return ERROR_PROJECT;
        }
        duration = Project.duration(project) * 1000;
        JSONObject effects = project.optJSONObject("effects");
        if (effects == null) {
            return 0;
        }
        volume = effects.optInt("volume", volume);
        filter = bean(effects.optJSONObject("filter"));
        music = bean(effects.optJSONObject("music"));
        if (music != null) {
            musicWeight = effects.optJSONObject("music").optInt("weight", musicWeight);
        }
        JSONArray animations = effects.optJSONArray("animationFilters");
        for (int i = 0; animations != null && i < animations.length(); i++) {
            JSONObject json = animations.optJSONObject(i);
            EffectFilter animation = new EffectFilter(json.optString("path"));
            animation.setStartTime(json.optLong("startTime"));
            animation.setDuration(json.optLong("duration"));
            animationFilters.add(animation);
        }
        if (!animationFilters.isEmpty() && restoredListener != null) {
            final List<EffectFilter> restored = new ArrayList<>(animationFilters);
            main.post(new Runnable() {
                @Override
                public void run() {
                    restoredListener.animationFilterRestored(restored);
                }
            });
        }
        return 0;
    }

    private static EffectBean bean(JSONObject json) {
        if (json == null) {
            return null;
        }
        EffectBean bean = new EffectBean();
        bean.setId(json.optInt("id"));
        bean.setPath(json.optString("path"));
        return bean;
    }

    @Override
    public void onDestroy() {
        playing = false;
        main.removeCallbacks(tick);
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * The color is ignored in this stub, unlike the SDK editor, which fills the area left around
     * the video with it.
     */
    @Override
    public void setFillBackgroundColor(int color) {
    }

    @Override
    public void setAnimationRestoredListener(OnAnimationFilterRestored listener) {
        restoredListener = listener;
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public long getStreamDuration() {
        return duration;
    }

    @Override
    public long getCurrentStreamPosition() {
        if (playing) {
            advance();
        }
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return project == null ? 0 : project.optInt("outputWidth");
    }

    @Override
    public int getVideoHeight() {
        return project == null ? 0 : project.optInt("outputHeight");
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void play() {
        if (position >= duration) {
            position = 0;
        }
        resume();
    }

    @Override
    public void pause() {
        if (playing) {
            advance();
            playing = false;
            main.removeCallbacks(tick);
        }
    }

    @Override
    public void resume() {
        if (project != null && !playing && position < duration) {
            playing = true;
            lastTick = SystemClock.elapsedRealtime();
            main.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    public void seek(long time) {
        position = Math.max(0, Math.min(time, duration));
        lastTick = SystemClock.elapsedRealtime();
    }

    private void advance() {
        long now = SystemClock.elapsedRealtime();
        position = Math.min(duration, position + (now - lastTick) * 1000);
        lastTick = now;
    }

    @Override
    public void resetEffect(EffectType type) {
        music = null;
    }

    @Override
    public int applyMusic(EffectBean music) {
        this.music = music;
        return 0;
    }

    @Override
    public int getMusicLastApplyId() {
        return music == null ? 0 : music.getId();
    }

    @Override
    public void applyMusicMixWeight(int id, int weight) {
        if (music != null && music.getId() == id) {
            musicWeight = weight;
        }
    }

    @Override
    public int applyFilter(EffectBean filter) {
        this.filter = filter.getPath() == null || filter.getPath().isEmpty() ? null : filter;
        return 0;
    }

    @Override
    public int addAnimationFilter(EffectFilter filter) {
        for (EffectFilter added : animationFilters) {
            if (same(added, filter)) {
                return 0;
            }
        }
        animationFilters.add(filter);
        return 0;
    }

    @Override
    public int removeAnimationFilter(EffectFilter filter) {
        for (int i = animationFilters.size() - 1; i >= 0; i--) {
            EffectFilter added = animationFilters.get(i);
            if (same(added, filter)) {
                animationFilters.remove(i);
                return 0;
            }
        }
        return 0;
    }

    private static boolean same(EffectFilter a, EffectFilter b) {
        return a == b || a.getPath().equals(b.getPath()) && a.getStartTime() == b.getStartTime() && a.getDuration() == b.getDuration();
    }

    @Override
    public void saveEffectToLocal() {
        if (project == null) {
            return;
        }
        try {
            JSONObject effects = new JSONObject().put("volume", volume);
            if (filter != null) {
                effects.put("filter", new JSONObject().put("id", filter.getId()).put("path", filter.getPath()));
            }
            if (music != null) {
                effects.put("music", new JSONObject().put("id", music.getId()).put("path", music.getPath()).put("weight", musicWeight));
            }
            JSONArray animations = new JSONArray();
            for (EffectFilter animation : animationFilters) {
                animations.put(new JSONObject().put("path", animation.getPath())
                        .put("startTime", animation.getStartTime()).put("duration", animation.getDuration()));
            }
            project.put("effects", effects.put("animationFilters", animations));
            Project.write(projectPath, project);
        } catch (Exception e) {
            callBack.onError(ERROR_PROJECT);
        }
    }
}
