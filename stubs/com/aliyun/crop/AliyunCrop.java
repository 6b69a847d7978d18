// Stand-in for the short-video SDK's cropper: no decoding; writes a clip file of the selected span and reports on its own thread.
package com.aliyun.crop;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.qupai.project.Project;

import java.io.IOException;

class AliyunCrop implements AliyunICrop {
    static final int ERROR_PARAM = -20004001;
    static final int ERROR_VIDEO_UNSUPPORTED = -100002;
    static final int ERROR_WRITE = -20004002;

    private CropCallback callback;
    private CropParam param;

    @Override
    public void setCropCallback(CropCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setCropParam(CropParam param) {
        this.param = param;
    }

    @Override
    public long getVideoDuration(String path) throws Exception {
        return Project.probe(path) * 1000;
    }

    /**
     * Only the selected span's length reaches the written clip. The output width, output height
     * and GPU flag in CropParam are never read here, while the SDK cropper renders the clip at the
     * requested size.
     */
    @Override
    public int startCrop() {
        if (param == null || param.getInputPath() == null || param.getOutputPath() == null || callback == null) {
            return ERROR_PARAM;
        }
        final CropParam crop = param;
        final CropCallback cb = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long begin = System.currentTimeMillis();
                long length;
                cb.onProgress(0);
                try {
                    length = Project.probe(crop.getInputPath());
                } catch (IOException e) {
                    cb.onError(ERROR_VIDEO_UNSUPPORTED);
                    return;
                }
                long start = Math.max(0, crop.getStartTime() / 1000);
                long end = crop.getEndTime() > 0 ? Math.min(length, crop.getEndTime() / 1000) : length;
                cb.onProgress(50);
                try {
                    Project.writeClip(crop.getOutputPath(), Math.max(0, end - start));
                } catch (IOException e) {
                    cb.onError(ERROR_WRITE);
                    return;
                }
                cb.onProgress(100);
                cb.onComplete(System.currentTimeMillis() - begin);
            }
        }, "crop").start();
        return 0;
    }
}
