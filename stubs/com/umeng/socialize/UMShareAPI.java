// Stand-in for Umeng's sign-in entry (com.umeng.socialize.UMShareAPI): no third-party app here, so it reports cancel unless a test set a result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private static Map<String, String> nextAuthResult;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** For tests: the profile map that the next getPlatformInfo hands to onComplete (once). */
    public static synchronized void setNextAuthResult(Map<String, String> result) {
        nextAuthResult = result;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> result;
        synchronized (UMShareAPI.class) {
            result = nextAuthResult;
            nextAuthResult = null;
        }
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, result);
                } else {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            }
        });
    }

    /**
     * Empty, because getPlatformInfo posts its own result, while Umeng completes sign-in and
     * sharing from the result forwarded here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
