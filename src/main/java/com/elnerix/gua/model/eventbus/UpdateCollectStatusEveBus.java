/*
 * Serializable message pairing a long music id with a boolean status flag, both set by the
 * constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 音乐详情收藏状态
 *
 */
public class UpdateCollectStatusEveBus implements Serializable {

    public long musicId;


    public boolean status;


    public UpdateCollectStatusEveBus(long musicId, boolean status) {
        this.musicId = musicId;
        this.status = status;
    }
}
