// Stand-in for the short-video SDK's AliyunVideoClip.
package com.aliyun.struct.common;

public class AliyunVideoClip extends AliyunClip {
    public long startTime;
    public long endTime;

    public static class Builder {
        private final AliyunVideoClip clip = new AliyunVideoClip();

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder startTime(long startTime) {
            clip.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            clip.endTime = endTime;
            return this;
        }

        public Builder inDuration(long inDuration) {
            clip.inDuration = inDuration;
            return this;
        }

        public Builder displayMode(AliyunDisplayMode mode) {
            clip.displayMode = mode;
            return this;
        }

        public AliyunVideoClip build() {
            return clip;
        }
    }
}
