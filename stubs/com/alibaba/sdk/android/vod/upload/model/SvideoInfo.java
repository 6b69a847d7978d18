// Stand-in for the Aliyun VOD short-video metadata (com.alibaba.sdk.android.vod.upload.model.SvideoInfo).
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {
    private String title;
    private int cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
}
