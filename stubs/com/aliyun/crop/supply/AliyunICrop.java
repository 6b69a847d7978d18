// Stand-in for the short-video SDK's video cropper.
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {
    void setCropCallback(CropCallback callback);

    void setCropParam(CropParam param);

    /** Duration of the video at path, µs; throws when it cannot be read. */
    long getVideoDuration(String path) throws Exception;

    /** 0 when the crop started on its own thread, else a negative error code. */
    int startCrop();
}
