/*
 * Describes one sticker as a Serializable bean of code, name, icon, gif and data strings plus a
 * selection flag, each kept by a plain getter and setter.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

/**
 * 贴纸model
 */
public class StickerModel implements Serializable {
    private String stickerCode;//贴纸标识
    private String stickerName;//贴纸名称
    private String stickerIcon;//贴纸图标
    private String stickerGif;//贴纸gif图
    private String stickerData;//贴纸数据
    /**
     * Not transient, so Java serialization writes this flag along with the sticker data; its
     * accessors are isSelected and setSelected, so bean tools see the property as selected.
     */
    private boolean isSelected;//是否选中

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getStickerCode() {
        return stickerCode;
    }

    public void setStickerCode(String stickerCode) {
        this.stickerCode = stickerCode;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getStickerIcon() {
        return stickerIcon;
    }

    public void setStickerIcon(String stickerIcon) {
        this.stickerIcon = stickerIcon;
    }


    public String getStickerGif() {
        return stickerGif;
    }

    public void setStickerGif(String stickerGif) {
        this.stickerGif = stickerGif;
    }

    public String getStickerData() {
        return stickerData;
    }

    public void setStickerData(String stickerData) {
        this.stickerData = stickerData;
    }



}
