/*
 * On each NEXT message, this handler calls the listener with a counter that starts at 0 and rises
 * by one per message.
 */
package com.elnerix.gua.util;

import android.os.Handler;
import android.os.Message;

/**
 * description: handler和监听
 */
public class DownloadFilesHandler extends Handler {

    public static final int NEXT = 28;

    int downloadIndex = 0;
    private DownloadNextListener listener;

    public interface DownloadNextListener {
        void downloadNext(int index);
    }
    public DownloadFilesHandler(DownloadNextListener listener){

        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case NEXT: {
                // The post-increment passes the current value, so the first NEXT yields index 0.
                listener.downloadNext(downloadIndex++);
            }
            break;
        }
    }
}
