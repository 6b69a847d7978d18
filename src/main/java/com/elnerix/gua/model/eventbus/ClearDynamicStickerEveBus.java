/*
 * Serializable marker without fields or state; its type is the whole message.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 清除贴纸
 *
 */
public class ClearDynamicStickerEveBus implements Serializable {

    public ClearDynamicStickerEveBus(){

    }
}
