// Stand-in for the short-video SDK's native error code mapping (no native layer: codes pass through).
package com.aliyun.querrorcode;

public class AliyunErrorCodeInternal {
    public static int getErrorByNative(int code) {
        return code;
    }
}
