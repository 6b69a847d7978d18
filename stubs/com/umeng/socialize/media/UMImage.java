// Stand-in for Umeng's share image (com.umeng.socialize.media.UMImage).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Object image;

    public UMImage(Context context, String url) {
        image = url;
    }

    /**
     * Context unused, unlike Umeng's.
     */
    public UMImage(Context context, int resId) {
        image = resId;
    }
}
