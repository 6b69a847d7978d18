// Stand-in for the short-video SDK's import: writes the clips and output size into a project file.
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.qupai.project.Project;
import com.aliyun.struct.common.AliyunClip;
import com.aliyun.struct.common.AliyunImageClip;
import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AliyunImport implements AliyunIImport {
    private final Context context;
    private AliyunVideoParam param = new AliyunVideoParam();
    private final List<AliyunClip> clips = new ArrayList<>();

    AliyunImport(Context context) {
        this.context = context;
    }

    @Override
    public void setVideoParam(AliyunVideoParam param) {
        this.param = param;
    }

    @Override
    public void addMediaClip(AliyunClip clip) {
        clips.add(clip);
    }

    @Override
    public String generateProjectConfigure() {
        try {
            JSONObject project = Project.newProject(param.outputWidth, param.outputHeight)
                    .put("videoQuality", param.videoQuality.name());
            for (AliyunClip clip : clips) {
                JSONObject json;
                if (clip instanceof AliyunVideoClip) {
                    AliyunVideoClip video = (AliyunVideoClip) clip;
                    long end = video.endTime > video.startTime ? video.endTime : Project.probe(video.source);
                    json = Project.addClip(project, "video", video.source, end - video.startTime)
                            .put("startTime", video.startTime).put("endTime", end);
                } else {
                    AliyunImageClip image = (AliyunImageClip) clip;
                    json = Project.addClip(project, "image", image.source, image.duration)
                            .put("outDuration", image.outDuration).put("overlapDuration", image.overlapDuration);
                }
                json.put("inDuration", clip.inDuration).put("displayMode", clip.displayMode.name());
            }
            return Project.create(context, project);
        } catch (Exception e) {
            return null;
        }
    }
}
