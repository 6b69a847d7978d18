// Stand-in for the short-video SDK's ScaleMode.
package com.aliyun.struct.common;

public enum ScaleMode {
    LB
}
