/*
 * Forms a tree of regions: each node has a code, a name and child regions of the same type. There
 * are no setters, so the fields are filled reflectively.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省市model
 */
public class AddressModel implements Serializable {
    private String code;
    private String name;
    private List<AddressModel> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AddressModel> getChildren() {
        return children;
    }
}
