/*
 * Works like the photo list but for videos: it queries external videos for their path and
 * duration, newest-modified first, and builds one MediaInfo for each row that has a path. The
 * query runs on the calling thread, so a large library blocks it.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elnerix.gua.widget.customvideomanage.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取本地视频
 */
public class SelectNativeVideoUtil {

    private Activity activity;

    public SelectNativeVideoUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Newest first, with durations in milliseconds; empty when the media store has none or cannot
     * be read.
     */
    public List<MediaInfo> listAllVideo() {
        List<MediaInfo> list = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null) {
                MediaInfo info = new MediaInfo();
                info.setFilePath(path);
                // The duration is stored exactly as the media store reports it, with no
                // conversion.
                info.setDuration(cursor.getLong(1));
                list.add(info);
            }
        }
        cursor.close();
        return list;
    }
}
