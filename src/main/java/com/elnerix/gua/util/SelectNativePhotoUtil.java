/*
 * Queries the media store's external images for their file paths, newest-modified first, and wraps
 * each path in a MediaInfo. The activity given to the constructor supplies the content resolver,
 * and the query runs on the calling thread.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elnerix.gua.widget.customvideomanage.MediaInfo;

import java.util.LinkedList;

/**
 * 从媒体库读取本地图片
 */
public class SelectNativePhotoUtil {

    private Activity activity;

    public SelectNativePhotoUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Newest first; empty when the media store has none or cannot be read.
     */
    public LinkedList<MediaInfo> listAllPhoto() {
        LinkedList<MediaInfo> list = new LinkedList<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows without a path are skipped instead of producing a MediaInfo with no file.
            if (path != null) {
                MediaInfo info = new MediaInfo();
                info.setFilePath(path);
                list.add(info);
            }
        }
        cursor.close();
        return list;
    }
}
