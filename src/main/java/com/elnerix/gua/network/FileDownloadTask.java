/*
 * Downloads one URL into a file on an AsyncTask. The constructor prepares the target, and
 * onPreExecute records the start time and calls onStart on the main thread. doInBackground then
 * fetches with the shared OkHttpClient and streams the body to disk, publishing (bytes so far,
 * total) pairs. onProgressUpdate turns each pair into a percentage and bytes per second, and
 * onPostExecute calls onDone or onFailure. The callback may be null, and every hook checks it.
 */
package com.elnerix.gua.network;

import android.content.Context;
import android.os.AsyncTask;

import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
class FileDownloadTask extends AsyncTask<Void, Long, Boolean> {
    private static Context context = GuaApplication.getContext();
    private long startTime;
    private File file;

    private OkHttpClient client;
    private String url;
    private FileDownloadCallback callback;

    public FileDownloadTask(String url, File file, FileDownloadCallback callback) {
        this.url = url;
        client = OkHttpClientManager.getInstance().getOkHttpClient();
        this.callback = callback;
        this.file = file;
        // Creates the parent folders and deletes any old file before the task runs, so earlier
        // content never survives a new download.
        FileUtil.mkdirs(file.getParentFile());
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = false;
        Request request = new Request.Builder().url(url).build();

        try {
            Response response = client.newCall(request).execute();
            // Any status other than 200, including other 2xx codes, returns false; exceptions are
            // printed and also give false.
            if (response.code() == 200) {
                long length = response.body().contentLength();
                saveResponseToFile(response);
                // Success requires the file size to equal Content-Length; with an unknown length of
                // -1, reading the whole body without error counts as success.
                if (length == -1 || length == file.length()) {
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);

        if (callback != null && values != null && values.length >= 2) {
            long downloaded = values[0];
            long length = values[1];
            // For example, 512 of 2048 bytes gives 25.
            int progress = (int) (100f * downloaded / length);
            // Elapsed time is counted in whole seconds and raised to 1 during the first second, so
            // the division below cannot be by zero; 3000 bytes after 1.5 s gives 1 s and 3000
            // bytes/s.
            long time = (System.currentTimeMillis() - startTime) / 1000;
            if (time == 0) {
                time++;
            }
            //网速
            long networkSpeed = downloaded / time;
            callback.onProgress(progress, networkSpeed);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        if (aBoolean) {
            if (callback != null) {
                callback.onDone();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Copies the body in 2 KB reads. Both streams are closed in finally with close errors ignored,
     * while read and write errors propagate to doInBackground, which treats them as failure.
     */
    public String saveResponseToFile(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;

            FileUtil.mkdirs(file.getParentFile());

            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                if (callback != null) {
                    // publishProgress hands the values to onProgressUpdate on the main thread, so
                    // an update can arrive after later reads have already happened.
                    publishProgress(sum, total);
                }
            }
            fos.flush();

            return file.getAbsolutePath();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }

            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }
}
