/*
 * Starts process-wide services when the app starts and keeps the application context in a static
 * field for code that has no Context of its own. getContext returns null until onCreate has run.
 * onCreate also saves the push registration id under a preferences key.
 */
package com.elnerix.gua.appbase;

import android.app.Application;
import android.content.Context;

import com.elnerix.gua.util.PreferencesUtils;
import com.liulishuo.filedownloader.FileDownloader;

import cn.jpush.android.api.JPushInterface;

public class GuaApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The sticker download manager runs on FileDownloader, which needs the context first.
        FileDownloader.setup(context);
        JPushInterface.init(context);
        PreferencesUtils.putString(context, "save_jpush_register_id_info", JPushInterface.getRegistrationID(context));
    }

    public static Context getContext() {
        return context;
    }
}
