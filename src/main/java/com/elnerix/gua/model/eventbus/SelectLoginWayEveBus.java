/*
 * Serializable marker with an empty constructor and no fields; its type is the signal.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 选择登陆方式
 *
 */
public class SelectLoginWayEveBus implements Serializable {

    public SelectLoginWayEveBus() {
    }
}
