// Stand-in for the short-video SDK's FileUtils (file deletion).
package com.aliyun.common.utils;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
