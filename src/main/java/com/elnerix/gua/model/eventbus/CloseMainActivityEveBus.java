/*
 * Fieldless Serializable marker whose class alone carries the meaning to receivers.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 关闭主页
 *
 */
public class CloseMainActivityEveBus implements Serializable {

    public CloseMainActivityEveBus(){

    }
}
