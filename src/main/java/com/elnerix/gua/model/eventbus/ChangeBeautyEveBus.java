/*
 * Serializable message carrying one int level, stored by the constructor without any range check.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 更改美颜级别
 *
 */
public class ChangeBeautyEveBus implements Serializable {

    public int level;

    public ChangeBeautyEveBus(int level) {
        this.level = level;
    }
}
