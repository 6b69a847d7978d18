// Stand-in for the short-video SDK's AliyunVideoParam (output size and quality of a project).
package com.aliyun.struct.common;

public class AliyunVideoParam {
    public VideoQuality videoQuality = VideoQuality.SSD;
    public int outputWidth;
    public int outputHeight;

    public static class Builder {
        private final AliyunVideoParam param = new AliyunVideoParam();

        public Builder videoQuality(VideoQuality quality) {
            param.videoQuality = quality;
            return this;
        }

        public Builder outputWidth(int width) {
            param.outputWidth = width;
            return this;
        }

        public Builder outputHeight(int height) {
            param.outputHeight = height;
            return this;
        }

        public AliyunVideoParam build() {
            return param;
        }
    }
}
