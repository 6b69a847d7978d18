// Stand-in for the short-video SDK's compose callback.
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {
    void onComposeError(int errorCode);

    void onComposeProgress(int percent);

    void onComposeCompleted();
}
