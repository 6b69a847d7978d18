/*
 * Serializable message carrying one long video id; the type, not the field, distinguishes it from
 * similar id messages.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 删除视频标志
 *
 */
public class DeleteVideoFinishEveBus implements Serializable {

    public long videoId;

    public DeleteVideoFinishEveBus(long videoId) {
        this.videoId = videoId;
    }
}
