/*
 * Serializable message pairing a VideoModel with an int fromWhere code; two constructors build it.
 */
package com.elnerix.gua.model.eventbus;

import com.elnerix.gua.model.VideoModel;

import java.io.Serializable;

/**
 * 描述: 分享到第三方平台事件
 *
 */
public class ShareVideoEveBus implements Serializable {

    public VideoModel data;
    public int fromWhere;

    public ShareVideoEveBus(VideoModel data, int fromWhere) {
        this.data = data;
        this.fromWhere = fromWhere;
    }

    /**
     * Delegates to the two-argument constructor, so fromWhere defaults to 1 when no code is
     * passed.
     */
    public ShareVideoEveBus(VideoModel data) {
        this(data, 1);
    }
}
