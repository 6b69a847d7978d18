/*
 * Pairs a category code and name with an ExtInfo that holds an icon. Only code and selected have
 * setters. selected is view state kept on the model itself, so toggling it affects every list that
 * shares the instance.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 分类/标签model
 */
public class ClassifyModel implements Serializable {
    private String code;
    private String name;
    private ExtInfo extInfo;
    private boolean selected;//是否选中

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class ExtInfo implements Serializable {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
