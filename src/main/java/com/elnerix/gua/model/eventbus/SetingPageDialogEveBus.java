/*
 * Serializable message carrying only an int fromWhere code, set unchanged by the constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 设置界面更多弹框
 *
 */

public class SetingPageDialogEveBus implements Serializable {

    public int fromWhere;

    public SetingPageDialogEveBus(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
