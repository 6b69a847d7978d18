/*
 * Single static entry point that hands the url, the target file and the callback to a new
 * FileDownloadTask and starts it.
 */
package com.elnerix.gua.network;

import java.io.File;

/**
 * 文件下载请求
 */
public class OkHttpDownloadRequest {

    /**
     * Downloads url into file on the shared client; callback hooks run on the main thread.
     */
    public static void download(String url, File file, FileDownloadCallback callback) {
        new FileDownloadTask(url, file, callback).execute();
    }
}
