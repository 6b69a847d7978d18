/*
 * Serializable message carrying one long video id, assigned once by the constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 视频取消点赞标识
 *
 */
public class DelLikeVideoFinishEveBus implements Serializable {

    public long videoId;

    public DelLikeVideoFinishEveBus(long videoId) {
        this.videoId = videoId;
    }
}
