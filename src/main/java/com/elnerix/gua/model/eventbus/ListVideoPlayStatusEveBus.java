/*
 * Serializable message carrying one int status code; the constructor stores it without validating
 * its range.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 获取视频播放状态
 *
 */
public class ListVideoPlayStatusEveBus implements Serializable {

    //视频播放状态
    public int status;

    public ListVideoPlayStatusEveBus(int status) {
        this.status = status;
    }
}
