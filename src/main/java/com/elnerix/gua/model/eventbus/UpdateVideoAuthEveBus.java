/*
 * Serializable message carrying a long video id, an int auth value and an int fromWhere code, in
 * constructor order.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 更新视频查看权限
 *
 */
public class UpdateVideoAuthEveBus implements Serializable {


    public long videoId;
    public int auth;
    public int fromWhere;

    public UpdateVideoAuthEveBus(long videoId, int auth,int fromWhere) {
        this.videoId = videoId;
        this.auth = auth;
        this.fromWhere = fromWhere;
    }
}
