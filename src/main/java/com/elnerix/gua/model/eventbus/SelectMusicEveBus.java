/*
 * Serializable message pairing a MusicModel reference with an int fromWhere code; the model
 * reference is shared, not copied.
 */
package com.elnerix.gua.model.eventbus;

import com.elnerix.gua.model.MusicModel;

import java.io.Serializable;

/**
 * 描述: 视频录制选择音乐
 *
 */
public class SelectMusicEveBus implements Serializable {

    public MusicModel data;
    public int fromWhere;


    public SelectMusicEveBus(MusicModel data, int fromWhere) {
        this.data = data;
        this.fromWhere = fromWhere;
    }
}
