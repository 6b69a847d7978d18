// Stand-in for the short-video SDK's AliyunClip (a media clip of a project; times in ms).
package com.aliyun.struct.common;

public abstract class AliyunClip {
    public String source;
    public long inDuration;
    public AliyunDisplayMode displayMode = AliyunDisplayMode.DEFAULT;
}
