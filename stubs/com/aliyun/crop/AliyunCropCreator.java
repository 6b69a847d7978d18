// Stand-in for the short-video SDK's AliyunCropCreator (one shared cropper).
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.supply.AliyunICrop;

public class AliyunCropCreator {
    private static AliyunICrop instance;

    public static synchronized AliyunICrop getCropInstance(Context context) {
        if (instance == null) {
            instance = new AliyunCrop();
        }
        return instance;
    }

    public static synchronized void destroyCropInstance() {
        instance = null;
    }
}
