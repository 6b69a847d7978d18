// Stand-in for the short-video SDK's AliyunImageClip.
package com.aliyun.struct.common;

public class AliyunImageClip extends AliyunClip {
    public long outDuration;
    public long overlapDuration;
    public long duration;

    public static class Builder {
        private final AliyunImageClip clip = new AliyunImageClip();

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder inDuration(long inDuration) {
            clip.inDuration = inDuration;
            return this;
        }

        public Builder outDuration(long outDuration) {
            clip.outDuration = outDuration;
            return this;
        }

        public Builder overlapDuration(long overlapDuration) {
            clip.overlapDuration = overlapDuration;
            return this;
        }

        public Builder duration(long duration) {
            clip.duration = duration;
            return this;
        }

        public Builder displayMode(AliyunDisplayMode mode) {
            clip.displayMode = mode;
            return this;
        }

        public AliyunImageClip build() {
            return clip;
        }
    }
}
