/*
 * Serializable message carrying a single int fromWhere code, stored as given by the constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 *描述： 子fragment与父fragment通信
 *
 */

public class ChildToParentEveBus implements Serializable{


    public int fromWhere;

    public ChildToParentEveBus(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
