/*
 * Keeps one registry of download jobs, keyed by an id made from the url and the file written, and
 * runs them with FileDownloader. Progress, completion and failure are reported through a
 * FileDownloaderCallback. A job with isunzip 1 is fetched to its path plus ".zip", extracted on a
 * separate thread into path, and the archive is then deleted; other jobs go straight to path. The
 * running set marks a job from startTask until it finishes, pauses or fails, so a second startTask
 * for it is ignored. A job must be registered with addTask before startTask can find it.
 */
package com.elnerix.gua.widget.customvideomanage.filter.download;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.elnerix.gua.widget.customvideomanage.filter.download.zipprocessor.DownloadFileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 资源下载管理(基于FileDownloader)：需解压的任务先下载为path.zip，再解压到path
 */
public class DownloaderManager {
    private static DownloaderManager instance;
    /**
     * Registered jobs by taskId. Nothing here removes entries, so a finished job stays registered.
     */
    private final SparseArray<FileDownloaderModel> models = new SparseArray<>();
    /**
     * For unzip jobs, removal happens inside the main-looper post that delivers the extraction
     * result.
     */
    private final Set<Integer> running = new HashSet<>();//下载或解压中
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloaderManager getInstance() {
        if (instance == null) {
            instance = new DownloaderManager();
        }
        return instance;
    }

    private static String downloadPath(FileDownloaderModel model) {
        // The suffix keeps the archive apart from the directory of the same path that it is
        // extracted into.
        return model.getIsunzip() == 1 ? model.getPath() + ".zip" : model.getPath();
    }

    /**
     * 登记任务，taskId由url和保存路径决定，同一资源重复添加得到同一任务
     */
    public FileDownloaderModel addTask(FileDownloaderModel model, String url) {
        model.setUrl(url);
        // The id is made from the file actually written, so the same url with and without unzip
        // gives two different ids.
        int taskId = FileDownloadUtils.generateId(url, downloadPath(model));
        FileDownloaderModel existing = models.get(taskId);
        // On a duplicate the registered model is returned and the argument is dropped, although
        // its url was already set above.
        if (existing != null) {
            return existing;
        }
        model.setTaskId(taskId);
        models.put(taskId, model);
        return model;
    }

    public boolean isDownloading(int taskId, String path) {
        FileDownloaderModel model = models.get(taskId);
        // Both the running mark and the registered path must match, so asking with a different
        // path for the same id gives false.
        return running.contains(taskId) && model != null && model.getPath().equals(path);
    }

    public void startTask(final int taskId, final FileDownloaderCallback callback) {
        final FileDownloaderModel model = models.get(taskId);
        // Unknown ids and jobs already under way return without effect.
        if (model == null || running.contains(taskId)) return;
        running.add(taskId);
        // false as setPath's second argument makes the path name a file, not a directory.
        FileDownloader.getImpl().create(model.getUrl())
                .setPath(downloadPath(model), false)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // 100L makes the product a long, since 30,000,000 bytes times 100 would
                        // overflow an int. The percentage is 0 while the total is unknown (0 or
                        // less).
                        int percent = totalBytes > 0 ? (int) (100L * soFarBytes / totalBytes) : 0;
                        callback.onProgress(taskId, soFarBytes, totalBytes, task.getSpeed(), percent);
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        // Plain downloads finish here, and onFinish receives the downloaded file
                        // itself.
                        if (model.getIsunzip() != 1) {
                            running.remove(taskId);
                            callback.onFinish(taskId, model.getPath());
                            return;
                        }
                        // Extraction runs on its own thread, and its result is handed back through
                        // mainHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final File zip = new File(downloadPath(model));
                                Throwable failure = null;
                                try {
                                    DownloadFileUtils.unzip(zip, new File(model.getPath()));
                                } catch (Exception e) {
                                    failure = e;
                                }
                                // The archive is deleted whether extraction succeeded or failed.
                                zip.delete();
                                final Throwable error = failure;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The job stays marked running until the extraction result
                                        // is delivered, so startTask cannot restart it in the
                                        // meantime.
                                        running.remove(taskId);
                                        if (error != null) {
                                            callback.onError(task, error);
                                        } else {
                                            callback.onFinish(taskId, model.getPath());
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A pause frees the job for a later startTask and sends no callback.
                        running.remove(taskId);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        running.remove(taskId);
                        callback.onError(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }
}
