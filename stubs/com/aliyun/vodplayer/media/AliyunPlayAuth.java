// Stand-in for the Aliyun VOD play-auth source (com.aliyun.vodplayer.media.AliyunPlayAuth).
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private String playAuth, vid, title, quality, format;
    private int isEncripted;

    public static class AliyunPlayAuthBuilder {
        private final AliyunPlayAuth auth = new AliyunPlayAuth();

        public void setPlayAuth(String playAuth) {
            auth.playAuth = playAuth;
        }

        public void setVid(String vid) {
            auth.vid = vid;
        }

        public void setTitle(String title) {
            auth.title = title;
        }

        public void setQuality(String quality) {
            auth.quality = quality;
        }

        public void setFormat(String format) {
            auth.format = format;
        }

        public void setIsEncripted(int isEncripted) {
            auth.isEncripted = isEncripted;
        }

        public AliyunPlayAuth build() {
            return auth;
        }
    }
}
