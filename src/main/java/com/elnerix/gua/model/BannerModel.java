/*
 * Carries one banner's fields as a serializable bean: an int id and type, icon, outside URL,
 * business id and title strings, and a string-to-string image map. Each setter stores its argument
 * unchanged and each getter returns the stored reference, so the map from getAdImages is the same
 * object a caller can mutate.
 */
package com.elnerix.gua.model;

import java.io.Serializable;
import java.util.Map;

public class BannerModel implements Serializable {
    private int abId;
    private String abIcon;
    /**
     * abType is a plain int with no check, so any value is accepted, and an unset banner reads 0.
     */
    private int abType;
    private String abOutsiteUrl;
    private String abBusinessId;
    private String abTitle;
    private Map<String, String> adImages;

    public String getAbTitle() {
        return abTitle;
    }

    public void setAbTitle(String abTitle) {
        this.abTitle = abTitle;
    }

    public Map<String, String> getAdImages() {
        return adImages;
    }

    public void setAdImages(Map<String, String> adImages) {
        this.adImages = adImages;
    }

    public int getAbId() {
        return abId;
    }

    public void setAbId(int abId) {
        this.abId = abId;
    }

    public String getAbIcon() {
        return abIcon;
    }

    public void setAbIcon(String abIcon) {
        this.abIcon = abIcon;
    }

    public int getAbType() {
        return abType;
    }

    public void setAbType(int abType) {
        this.abType = abType;
    }

    public String getAbOutsiteUrl() {
        return abOutsiteUrl;
    }

    public void setAbOutsiteUrl(String abOutsiteUrl) {
        this.abOutsiteUrl = abOutsiteUrl;
    }

    public String getAbBusinessId() {
        return abBusinessId;
    }

    public void setAbBusinessId(String abBusinessId) {
        this.abBusinessId = abBusinessId;
    }
}
