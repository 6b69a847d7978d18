// Stand-in for the short-video SDK's EffectFilter (a filter folder; its name comes from config.json).
package com.aliyun.struct.effect;

import com.aliyun.qupai.project.Project;

import org.json.JSONObject;

import java.io.File;

public class EffectFilter {
    private final String path;
    private String name;
    private long startTime;
    private long duration;

    public EffectFilter(String path) {
        this.path = path;
        try {
            name = new JSONObject(Project.readText(new File(path, "config.json").getPath())).optString("name", null);
        } catch (Exception e) {
            name = null;
        }
        if (name == null) {
            name = new File(path).getName();
        }
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /** Start of an animation filter on the editor's stream, µs. */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Length of an animation filter, µs. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
