/*
 * Plain holder for one download job. DownloaderManager reads url, path and isunzip and assigns
 * taskId on registration; isunzip equal to 1 makes path the extraction directory. id is only
 * stored and returned here.
 */
package com.elnerix.gua.widget.customvideomanage.filter.download;

/**
 * 下载任务：url下载到path，isunzip为1时path是解压出的目录
 */
public class FileDownloaderModel {
    private int id;
    private int taskId;
    private String url;
    private String path;
    private int isunzip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsunzip() {
        return isunzip;
    }

    public void setIsunzip(int isunzip) {
        this.isunzip = isunzip;
    }
}
