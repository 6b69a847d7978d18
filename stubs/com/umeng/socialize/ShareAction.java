// Stand-in for Umeng's share request (com.umeng.socialize.ShareAction): reports success, or cancel when a test set it.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static boolean nextCancel;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the next share() reports cancel (once). */
    public static synchronized void setNextShareCancel() {
        nextCancel = true;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sends no text or media anywhere, unlike Umeng, which hands the content to the chosen
     * platform; here onStart comes at once, the result arrives in a later main-thread post, and
     * onError never fires.
     */
    public void share() {
        final boolean cancel;
        synchronized (ShareAction.class) {
            cancel = nextCancel;
            nextCancel = false;
        }
        if (callback == null) return;
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) callback.onCancel(platform);
                else callback.onResult(platform);
            }
        });
    }
}
