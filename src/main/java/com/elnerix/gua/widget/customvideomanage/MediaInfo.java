/*
 * Describes a local image or video chosen for import. A duration of 0 marks an image, and the
 * selection flag and its order are kept alongside the file path.
 */
package com.elnerix.gua.widget.customvideomanage;

/**
 * 本地的图片或视频
 */
public class MediaInfo {
    private String filePath;
    private long duration;//视频时长(ms)，图片为0
    /**
     * Whether the item is currently picked. selectIndex gives its place among the picks.
     */
    private boolean select;
    private int selectIndex;//选中的次序，从1开始

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
