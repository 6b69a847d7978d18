// Stand-in for the Aliyun VOD common file helpers (com.aliyun.vod.common.utils.FileUtils).
package com.aliyun.vod.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copyFile(File src, File dest) throws IOException {
        File dir = dest.getParentFile();
        if (dir != null) dir.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
    }
}
