// Stand-in for the Aliyun VOD downloader settings (com.aliyun.vodplayer.downloader.AliyunDownloadConfig).
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {
    private String downloadDir;
    private int maxNums = 1;

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    /**
     * Ignored; the SDK caps parallel downloads with it.
     */
    public void setMaxNums(int maxNums) {
        this.maxNums = maxNums;
    }
}
