/*
 * Serializable message carrying one long race id, set through the constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述：删除比赛
 *
 */
public class DeleteRaceEveBus implements Serializable {

    public long raceId;//比赛id

    public DeleteRaceEveBus(long raceId) {
        this.raceId = raceId;
    }
}
