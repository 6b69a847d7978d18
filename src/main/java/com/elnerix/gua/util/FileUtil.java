/*
 * Small file-system helpers: checking that external storage is mounted, creating folders, and
 * emptying a folder recursively.
 */
package com.elnerix.gua.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void mkdirs(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean isFolderExistOrCreateSuccess(String path) {
        File dir = new File(path);
        // An existing directory returns true without touching the disk; if the path is a plain
        // file, it is not a directory and mkdirs fails, so false comes back.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void clearDir(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete cannot remove a directory that
                // still has entries.
                clearDir(file.getPath());
            }
            file.delete();
        }
    }
}
