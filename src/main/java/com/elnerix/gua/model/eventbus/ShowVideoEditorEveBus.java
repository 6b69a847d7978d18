/*
 * Serializable message carrying one int goWhere code, stored unchanged by the constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 *描述：登陆后判断进入哪个页面
 *
 */

public class ShowVideoEditorEveBus implements Serializable {

    public int goWhere;

    public ShowVideoEditorEveBus(int goWhere) {
        this.goWhere = goWhere;
    }
}
