/*
 * Serializable message wrapping one RecordVideoModel; the constructor keeps the given reference,
 * so sender and receiver share that object.
 */
package com.elnerix.gua.model.eventbus;

import com.elnerix.gua.model.RecordVideoModel;

import java.io.Serializable;

/**
 *描述：传递数据到比赛页面
 *
 */

public class DataToRaceEveBus implements Serializable {

    public RecordVideoModel data;

    public DataToRaceEveBus(RecordVideoModel data) {
        this.data = data;
    }
}
