/*
 * Serializable message carrying an int fromWhere code, a long user id and an int status, taken by
 * the constructor in that order.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 关注状态
 *
 */
public class UpdateCareStatusEveBus implements Serializable {

    public int fromWhere;
    public long userId;


    public int status;


    public UpdateCareStatusEveBus(int fromWhere, long userId, int status) {
        this.fromWhere = fromWhere;
        this.userId = userId;
        this.status = status;
    }
}
