/*
 * Serializable message carrying one int fromWhere code, kept as given by the constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 录制时暂停弹框
 *
 */
public class RecordVideoDialogEveBus implements Serializable {

    public int fromWhere;


    public RecordVideoDialogEveBus(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
