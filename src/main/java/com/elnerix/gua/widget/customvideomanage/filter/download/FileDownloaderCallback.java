/*
 * Receives a job's progress, final path or failure from DownloaderManager. Every method is an
 * empty default, so a caller overrides only what it needs.
 */
package com.elnerix.gua.widget.customvideomanage.filter.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 下载任务的回调(主线程)，按需覆写
 */
public abstract class FileDownloaderCallback {

    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int progress) {
    }

    /**
     * path为下载好的文件，需解压的任务为解压出的目录
     */
    public void onFinish(int taskId, String path) {
    }

    public void onError(BaseDownloadTask task, Throwable e) {
    }
}
