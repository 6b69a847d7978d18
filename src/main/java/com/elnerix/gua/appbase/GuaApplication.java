package com.elnerix.gua.appbase;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

public class GuaApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The sticker download manager runs on FileDownloader, which needs the context first.
        FileDownloader.setup(context);
    }

    public static Context getContext() {
        return context;
    }
}
