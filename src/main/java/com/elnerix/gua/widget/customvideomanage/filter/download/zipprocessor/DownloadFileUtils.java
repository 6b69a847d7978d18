/*
 * Locates the per-package folder for downloaded sticker resources under the app's files directory,
 * and extracts a zip into a folder. isPasterExist treats a non-empty folder as a finished
 * download, so unzip writing into that folder is what makes a package count as present.
 */
package com.elnerix.gua.widget.customvideomanage.filter.download.zipprocessor;

import android.content.Context;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 下载的贴纸等资源包所在目录与解压
 */
public class DownloadFileUtils {

    public static File getAssetPackageDir(Context context, String name, int id) {
        // For example, name "heart" and id 7 give paster/heart-7 under that directory.
        return new File(StorageUtils.getFilesDirectory(context), "paster" + File.separator + name + "-" + id);
    }

    /**
     * 资源包已下载并解压(目录非空)
     */
    public static boolean isPasterExist(Context context, String name, int id) {
        // list returns null when the folder is missing or is not a directory, which counts as not
        // present.
        String[] files = getAssetPackageDir(context, name, id).list();
        return files != null && files.length > 0;
    }

    /**
     * 把zip解压到dir；若所有条目都在同一个顶层文件夹下，去掉这一层
     */
    public static void unzip(File zip, File dir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            String prefix = null;
            // The first pass finds a shared top folder. Entries "a/" and "a/x.png" leave prefix
            // "a/"; "a/x" with "b/y", or any entry without a slash, sets it to "" for the rest of
            // the loop.
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                int slash = name.indexOf('/');
                String top = slash < 0 ? null : name.substring(0, slash + 1);
                if (prefix == null) prefix = top == null ? "" : top;
                if (top == null || !top.equals(prefix)) prefix = "";
            }
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                // prefix stays null only for an archive with no entries, and then this loop does
                // not run.
                String name = entry.getName().substring(prefix == null ? 0 : prefix.length());
                // The top folder's own entry becomes empty after stripping and is skipped.
                if (name.length() == 0) continue;
                File target = new File(dir, name);
                // An entry that resolves outside dir, such as "../x", throws and stops the run;
                // files already written stay in place.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created for files whose directory entries are absent or come
                // later in the archive.
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
