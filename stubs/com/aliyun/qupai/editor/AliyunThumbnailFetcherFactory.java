// Stand-in for the short-video SDK's AliyunThumbnailFetcherFactory.
package com.aliyun.qupai.editor;

public class AliyunThumbnailFetcherFactory {
    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new AliyunThumbnailFetcher();
    }
}
