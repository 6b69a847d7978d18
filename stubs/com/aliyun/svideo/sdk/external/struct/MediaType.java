// Stand-in for the short-video SDK's MediaType (used only by SDK-internal player code).
package com.aliyun.svideo.sdk.external.struct;

public enum MediaType {
    ANY_IMAGE_TYPE, ANY_VIDEO_TYPE
}
