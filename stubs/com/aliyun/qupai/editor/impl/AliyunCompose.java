// Stand-in for the short-video SDK's composer: no encoding; writes a clip file of the project's length at the output path, reporting on its own thread.
package com.aliyun.qupai.editor.impl;

import android.content.Context;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.project.Project;

import java.io.IOException;

class AliyunCompose implements AliyunICompose {
    static final int ERROR_NOT_INIT = -20008001;
    static final int ERROR_SOURCE = -20008002;
    static final int ERROR_WRITE = -20008003;

    private boolean initialized;
    private volatile Thread worker;

    @Override
    public void init(Context context) {
        initialized = true;
    }

    @Override
    public int compose(final String projectPath, final String outputPath, final AliyunIComposeCallBack callBack) {
        if (!initialized) {
            return ERROR_NOT_INIT;
        }
        final long duration;
        try {
            duration = Project.probe(projectPath);
        } catch (IOException e) {
            return ERROR_SOURCE;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onComposeProgress(0);
                if (worker != Thread.currentThread()) {
                    return;
                }
                try {
                    Project.writeClip(outputPath, duration);
                } catch (IOException e) {
                    callBack.onComposeError(ERROR_WRITE);
                    return;
                }
                callBack.onComposeProgress(100);
                callBack.onComposeCompleted();
            }
        }, "compose");
        worker.start();
        return 0;
    }

    @Override
    public void release() {
        worker = null;
        initialized = false;
    }
}
