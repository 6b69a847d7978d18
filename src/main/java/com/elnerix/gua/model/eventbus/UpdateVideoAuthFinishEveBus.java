/*
 * Serializable message with the same three fields and constructor order as UpdateVideoAuthEveBus:
 * long video id, int auth, int fromWhere.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 更新视频查看权限完成
 *
 */
public class UpdateVideoAuthFinishEveBus implements Serializable {

    public long videoId;
    public int auth;
    public int fromWhere;


    public UpdateVideoAuthFinishEveBus(long videoId, int auth, int fromWhere) {
        this.videoId = videoId;
        this.auth = auth;
        this.fromWhere = fromWhere;
    }
}
