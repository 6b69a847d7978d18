// Stand-in for the short-video SDK's CommonUtil (free space on external storage).
package com.aliyun.common.utils;

import android.os.Environment;

public class CommonUtil {
    /** Free bytes on external storage. */
    public static long SDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
