/*
 * Serializable message holding one int fromWhere code, assigned unchanged by its constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 选择添加到发布比赛弹框
 *
 */
public class PublishRaceDialogEveBus implements Serializable {

    public int fromWhere;

    public PublishRaceDialogEveBus(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
