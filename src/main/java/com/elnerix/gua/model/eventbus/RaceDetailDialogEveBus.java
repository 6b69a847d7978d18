/*
 * Serializable message with a single int fromWhere field, stored exactly as passed in.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 比赛详情右上角更多弹框
 *
 */

public class RaceDetailDialogEveBus implements Serializable {

    public int fromWhere;

    public RaceDetailDialogEveBus(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
