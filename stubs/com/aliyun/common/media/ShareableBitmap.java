// Stand-in for the short-video SDK's ShareableBitmap (a thumbnail bitmap handed to the app).
package com.aliyun.common.media;

import android.graphics.Bitmap;

public class ShareableBitmap {
    private Bitmap data;

    public ShareableBitmap(Bitmap data) {
        this.data = data;
    }

    public Bitmap getData() {
        return data;
    }

    public void release() {
        if (data != null) {
            data.recycle();
            data = null;
        }
    }
}
