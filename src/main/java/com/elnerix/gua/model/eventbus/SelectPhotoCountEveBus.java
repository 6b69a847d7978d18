/*
 * Serializable message whose single boolean isEnable is set by the constructor and publicly
 * writable.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 选择图片的个数变化时刷新数据
 *
 */

public class SelectPhotoCountEveBus implements Serializable {

    public boolean isEnable;

    public SelectPhotoCountEveBus(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
