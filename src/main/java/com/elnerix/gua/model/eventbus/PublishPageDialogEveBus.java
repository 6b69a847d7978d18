/*
 * Serializable message whose only field, fromWhere, is an int origin code stored as given.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 发布界面弹框
 *
 */

public class PublishPageDialogEveBus implements Serializable {

    public int fromWhere;

    public PublishPageDialogEveBus(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
