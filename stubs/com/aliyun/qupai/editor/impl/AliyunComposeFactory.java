// Stand-in for the short-video SDK's AliyunComposeFactory.
package com.aliyun.qupai.editor.impl;

import com.aliyun.qupai.editor.AliyunICompose;

public class AliyunComposeFactory {
    public static AliyunICompose createAliyunCompose() {
        return new AliyunCompose();
    }
}
