/*
 * Fieldless Serializable marker; receivers react to its type alone.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 首页获取焦点时显示左下角浮空按钮
 *
 */
public class ShowFloatButtonEveBus implements Serializable {

    public ShowFloatButtonEveBus() {

    }
}
