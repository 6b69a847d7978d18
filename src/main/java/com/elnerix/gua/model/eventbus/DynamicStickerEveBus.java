/*
 * Serializable message carrying one String path, stored unchanged and possibly null.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 选择动态贴纸
 *
 */
public class DynamicStickerEveBus implements Serializable {

    public String path;

    public DynamicStickerEveBus(String path) {
        this.path = path;
    }
}
