// Stand-in for the Aliyun VOD downloader's play-auth refresh callback (com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback).
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

public interface AliyunRefreshPlayAuthCallback {
    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted);
}
