// Stand-in for the Aliyun VOD downloader's media entry (com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo).
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadMediaInfo {
    private String savePath;
    private int progress;
    private String vid;
    private String quality;
    private String format = "mp4";

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * The stub's download never reads the quality, while the SDK fetches the chosen definition.
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
