/*
 * Serializable message carrying a user id with that user's int work total and int favorite total;
 * the two totals sit side by side in the constructor, so swapped arguments still compile.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 获取个人作品总数和点赞总数
 *
 */

public class WorksAndLikesCountEveBus implements Serializable {

    public long userId;//用户id
    public int videoWorkTotal;//作品总数
    public int videoFavoriteTotal;//点赞总数

    public WorksAndLikesCountEveBus(long userId, int videoWorkTotal,int videoFavoriteTotal) {
        this.userId = userId;
        this.videoWorkTotal = videoWorkTotal;
        this.videoFavoriteTotal = videoFavoriteTotal;
    }
}
