// Stand-in for the short-video SDK's AliyunRecorderCreator (one shared recorder).
package com.aliyun.recorder;

import android.content.Context;

import com.aliyun.recorder.supply.AliyunIRecorder;

public class AliyunRecorderCreator {
    private static AliyunRecorder instance;

    public static synchronized AliyunIRecorder getRecorderInstance(Context context) {
        if (instance == null) {
            instance = new AliyunRecorder(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroyRecorderInstance() {
        instance = null;
    }
}
