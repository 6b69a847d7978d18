/*
 * Serializable message pairing an int school id with its String name, both assigned by the
 * constructor.
 */
package com.elnerix.gua.model.eventbus;

import java.io.Serializable;

/**
 * 描述: 选择学校
 *
 */
public class SelectSchoolEveBus implements Serializable {
    public int schoolId;
    public String schoolName;

    public SelectSchoolEveBus(int schoolId, String schoolName) {
        this.schoolId = schoolId;
        this.schoolName = schoolName;
    }
}
