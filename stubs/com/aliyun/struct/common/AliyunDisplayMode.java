// Stand-in for the short-video SDK's AliyunDisplayMode.
package com.aliyun.struct.common;

public enum AliyunDisplayMode {
    DEFAULT
}
