// Stand-in for the short-video SDK's VideoCodecs.
package com.aliyun.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
