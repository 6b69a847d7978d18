// Stand-in for the short-video SDK's composer (renders a project into one video file).
package com.aliyun.qupai.editor;

import android.content.Context;

public interface AliyunICompose {
    void init(Context context);

    /** 0 when composing started on its own thread, else an error code. */
    int compose(String projectPath, String outputPath, AliyunIComposeCallBack callBack);

    void release();
}
