/*
 * Serializable message holding an area's String name and String code together with an int
 * fromWhere code, all stored unchecked.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 选择区域
 *
 */
public class SelectAddressEveBus implements Serializable {

    public String name;
    public String code;
    public int fromWhere;

    public SelectAddressEveBus(String name, String code, int fromWhere) {
        this.name = name;
        this.code = code;
        this.fromWhere = fromWhere;
    }
}
