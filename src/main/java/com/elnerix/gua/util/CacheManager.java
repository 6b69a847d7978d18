/*
 * Adds up file lengths under a folder recursively and formats the total in megabytes.
 */
package com.elnerix.gua.util;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小
 */
public class CacheManager {

    /**
     * The size of everything under dir, e.g. "12.5 MB".
     */
    public static String getCacheSize(File dir) {
        // Divides by 1024 twice, so 13107200 bytes give 12.5. Locale.US keeps a dot as the decimal
        // separator.
        return String.format(Locale.US, "%.1f MB", getFolderSize(dir) / 1024f / 1024f);
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder; a plain file counts its
        // length, anything else counts 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }
}
