/*
 * Holds three strings for an app update: a file host, an APK download URL and a version name, each
 * with a getter and setter. Nothing here joins the host with the URL.
 */
package com.elnerix.gua.model;

/**
 * Unlike the other models here, this is not Serializable, so it cannot be written with
 * ObjectOutputStream.
 */
public class AppUpdateModel {
    private String fileHost;
    private String apkDownloadUrl;
    private String versionName;

    public String getFileHost() {
        return fileHost;
    }

    public void setFileHost(String fileHost) {
        this.fileHost = fileHost;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
