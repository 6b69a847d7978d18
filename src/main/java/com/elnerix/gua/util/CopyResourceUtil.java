/*
 * Copies the "videoeffect" asset tree into the app's cache directory and unpacks any zip archives
 * found at its top level on background threads. It also lists the entries of the colour- and
 * animation-filter folders. `copyAll` assigns `QU_DIR`, which both list methods read, so it has to
 * run before them. Copying skips destinations that already exist, and extraction skips archives
 * whose matching folder already exists.
 */
package com.elnerix.gua.util;

import android.content.Context;
import android.os.AsyncTask;

import com.aliyun.common.utils.StorageUtils;
import com.elnerix.gua.appbase.GuaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CopyResourceUtil {
    /**
     * Computed once when the class loads, from the application's cache directory, and always ends
     * with a separator.
     */
    public static final String SD_DIR = StorageUtils.getCacheDirectory(GuaApplication.getContext()).getAbsolutePath() + File.separator;
    /**
     * Assigned only in copyAll, for example cache + "videoeffect/".
     */
    public static String QU_DIR;
    public static final String QU_NAME = "videoeffect";
    public static final String QU_COLOR_FILTER = "filter";
    public static final String QU_ANIMATION_FILTER = "animation_filter";
    public static final String QU_TAIL_IMG = "tail_img/qupai-logo.png";//片尾使用图片

    /**
     * Set to the number of archives in unZip and decremented under lock by each background task
     * after it finishes.
     */
    private static int pendingUnzipCount = 0;// 需要解压的文件数目
    private static Object lock = new Object();// 多线程解压要添加锁

    /**
     * Returns absolute paths of all entries in the filter folder, skipping any path containing
     * "DS_Store"; it is empty when the folder does not exist.
     */
    public static List<String> getColorFilterList() {
        List<String> list = new LinkedList<String>();
        File filterDirectory = new File(QU_DIR, QU_COLOR_FILTER);
        if (filterDirectory.exists() && filterDirectory.isDirectory()) {
            for (File filter : filterDirectory.listFiles()) {
                if (filter.exists()) {
                    String absolutePath = filter.getAbsolutePath();
                    if (!absolutePath.contains("DS_Store")) {
                        list.add(absolutePath);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same as getColorFilterList but for the animation folder and without the DS_Store check.
     */
    public static List<String> getAnimationFilterList() {
        List<String> list = new LinkedList<String>();
        File filterDirectory = new File(QU_DIR, QU_ANIMATION_FILTER);
        if (filterDirectory.exists() && filterDirectory.isDirectory()) {
            for (File filter : filterDirectory.listFiles()) {
                if (filter.exists()) {
                    list.add(filter.getAbsolutePath());
                }
            }
        }
        return list;
    }

    public static void copySelf(Context context, String path) {
        try {
            // AssetManager.list returns the children of a directory, so an empty array is treated
            // as a file. For example, "videoeffect/filter" recurses into each child.
            String fileNames[] = context.getAssets().list(path);// 获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {// 如果是目录
                File file = new File(SD_DIR + path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // Children whose destination already exists are skipped entirely, so a rerun
                    // copies only missing items.
                    if (!new File(SD_DIR + path + File.separator + fileName).exists()) {
                        copySelf(context, path + File.separator + fileName);
                    }
                }
            } else { // 如果是文件
                OutputStream myOutput = new FileOutputStream(SD_DIR + path);
                InputStream myInput = context.getAssets().open(path);
                byte[] buffer = new byte[8192];
                int length = myInput.read(buffer);
                // Copies in 8192-byte chunks until read() returns -1 at end of stream.
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                myOutput.flush();
                myInput.close();
                myOutput.close();
            }
        } catch (IOException e) {
            // I/O errors are printed and swallowed, so callers cannot tell whether the copy
            // succeeded.
            e.printStackTrace();
        }
    }

    public static void copyAll(Context context) {
        QU_DIR = SD_DIR + QU_NAME + File.separator;
        File dir = new File(QU_DIR);
        // Order matters: copy the assets, make sure the folder exists even if nothing was copied,
        // then scan it for archives.
        copySelf(context, QU_NAME);
        dir.mkdirs();
        unZip();
    }

    public static void unZip() {
        File dir = new File(SD_DIR + QU_NAME);
        // Only direct children ending in ".zip" are picked up; subfolders are not searched.
        File files[] = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir1, String filename) {
                return filename != null && filename.endsWith(".zip");
            }
        });
        pendingUnzipCount = files.length;
        // With no archives there are no tasks to start.
        if (pendingUnzipCount == 0) {
            return;
        }
        for (final File zipFile : files) {
            // One task per archive on the shared pool, so archives unpack in parallel and unZip
            // returns without waiting for them.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        int length = zipFile.getAbsolutePath().length();
                        // Drops the 4-character ".zip" suffix, so ".../filter.zip" checks
                        // ".../filter"; an existing folder means the archive is not extracted
                        // again.
                        File folder = new File(zipFile.getAbsolutePath().substring(0, length - 4));// 如果文件夹已经存在，则不进行解压
                        if (!folder.exists()) {
                            unZipFolder(zipFile.getAbsolutePath(), SD_DIR + QU_NAME);
                        }
                        // Tasks run on different threads, so the shared counter is changed under
                        // the lock.
                        synchronized (lock) {
                            pendingUnzipCount--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 解压zip文件
     *
     * @param zipFilePath 压缩文件的路径
     * @param targetPath  解压到的文件夹
     * @throws Exception
     */
    public static void unZipFolder(String zipFilePath, String targetPath) throws Exception {
        int BUFFER = 1024;
        File file;
        InputStream is;
        OutputStream os = null;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry zipEntry;
        String strEntry;
        // Entries are read in order; reading from zis yields only the current entry's bytes until
        // -1.
        while ((zipEntry = zis.getNextEntry()) != null) {
            byte data[] = new byte[BUFFER];
            strEntry = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Directory entry names end with "/", which is dropped, for example "filter/a/"
                // becomes "filter/a".
                String str = strEntry.substring(0, strEntry.length() - 1);
                File folder = new File(targetPath + File.separator + str);
                folder.mkdirs();

            } else {
                file = new File(targetPath + File.separator + strEntry);
                // The file is created under targetPath and then written in 1024-byte chunks.
                file.createNewFile();
                os = new FileOutputStream(file);
                is = zis;
                int bs;
                while ((bs = is.read(data)) != -1) {
                    os.write(data, 0, bs);
                    os.flush();
                }
                os.close();
            }
        }
        zis.close();
    }
}
