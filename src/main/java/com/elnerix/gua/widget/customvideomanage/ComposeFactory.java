/*
 * Holds one shared AliyunICompose for the whole process, created the first time getInstance is
 * called.
 */
package com.elnerix.gua.widget.customvideomanage;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;

/**
 * 全局唯一的视频合成器
 */
public enum ComposeFactory {
    INSTANCE;

    private AliyunICompose compose;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized AliyunICompose getInstance() {
        if (compose == null) {
            compose = AliyunComposeFactory.createAliyunCompose();
        }
        return compose;
    }
}
