// Stand-in for the short-video SDK's AliyunIImport (builds a project file from media clips).
package com.aliyun.qupai.import_core;

import com.aliyun.struct.common.AliyunClip;
import com.aliyun.struct.common.AliyunVideoParam;

public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunClip clip);

    /** Path of the project file, or null when a clip's media cannot be read. */
    String generateProjectConfigure();
}
