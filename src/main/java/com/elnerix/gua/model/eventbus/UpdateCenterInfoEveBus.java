/*
 * Serializable marker with no fields; only its class conveys anything.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 重新获取个人信息
 *
 */
public class UpdateCenterInfoEveBus implements Serializable{

    public UpdateCenterInfoEveBus(){

    }
}
