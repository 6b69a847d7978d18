/*
 * Serializable message carrying a single int authority value, stored without range checks.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 视频查看权限
 *
 */
public class VideoAuthEveBus implements Serializable {

    public int authority;

    public VideoAuthEveBus(int authority) {
        this.authority = authority;
    }
}
