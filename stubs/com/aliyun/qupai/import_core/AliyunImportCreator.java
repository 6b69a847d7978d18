// Stand-in for the short-video SDK's AliyunImportCreator.
package com.aliyun.qupai.import_core;

import android.content.Context;

public class AliyunImportCreator {
    public static AliyunIImport getImportInstance(Context context) {
        return new AliyunImport(context.getApplicationContext());
    }
}
