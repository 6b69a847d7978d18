/*
 * Holds one native player handle and forwards each call to the static NativePlayerControl
 * functions with that handle as the first argument. init must run before any other method, because
 * the handle stays -1 until then. addSource multiplies its time arguments by 1000 into the
 * microseconds the native calls take, and chooses the image or video native call by media type.
 */
package com.aliyun.qupai.editor.impl;

import com.aliyun.svideo.sdk.external.struct.MediaType;
import com.duanqu.qupai.player.NativePlayerControl;

class NativeControlWrapper {
    /**
     * Stays -1 until init stores the handle returned by the native side, and release does not
     * reset it.
     */
    private long handle = -1L;

    public void init() {
        handle = NativePlayerControl.init();
    }

    public void setCallBack(NativePlayerControl.CallBack callBack) {
        NativePlayerControl.setCallBack(handle, callBack);
    }

    /**
     * 添加图片或视频素材
     */
    public void addSource(String source, long startTime, long endTime, long duration,
                          long startPoint, long playDuration, int reverse, MediaType type, long picDuation, int pos) {
        // Media types other than image and video fall to default and add nothing. For video,
        // startTime 2000 and endTime 5000 give a start of 2,000,000 and a length of 3,000,000
        // microseconds, with pos passed unchanged.
        switch (type) {
            // Images use picDuation as their display length, and startTime, endTime and pos are
            // not passed for them.
            case ANY_IMAGE_TYPE:
                //NOTE:微秒 addImageSource
                NativePlayerControl.addImageSource(
                        handle, source, picDuation * 1000, duration * 1000, 0, 0, reverse);
                break;
            case ANY_VIDEO_TYPE:
                //NOTE:微秒 addVideoSource
                NativePlayerControl.addVideoSource(
                        handle, source, startTime * 1000, (endTime - startTime) * 1000, pos,
                        duration * 1000, 0, 0, reverse);
                break;
            default:
                break;
        }
    }

    public void pause(boolean shouldNotify) {
        NativePlayerControl.pause(handle, shouldNotify);
    }

    public void resume() {
        NativePlayerControl.resume(handle);
    }

    public void start() {
        // start and startWithMode differ only in the second argument, which is 0 here and 1 in
        // startWithMode.
        NativePlayerControl.start(handle, 0);
    }

    public void startWithMode() {
        NativePlayerControl.start(handle, 1);
    }

    public void cancel(boolean shouldNotify) {
        NativePlayerControl.cancel(handle, shouldNotify);
    }

    public void restart() {
        NativePlayerControl.restart(handle);
    }

    public void seek(long position) {
        // The position is handed over unscaled, unlike the times in addSource.
        NativePlayerControl.seek(handle, position);
    }

    public long getDuration() {
        return NativePlayerControl.getDuration(handle);
    }

    public long getPlayTime() {
        return NativePlayerControl.getPlayTime(handle);
    }

    public void setAudioTerminal(long terminal) {
        NativePlayerControl.setAudioTerminal(handle, terminal);
    }

    public void setVideoTerminal(long terminal) {
        NativePlayerControl.setVideoTerminal(handle, terminal);
    }

    public void release() {
        NativePlayerControl.release(handle);
    }

    public void resetSource() {
        NativePlayerControl.resetSource(handle);
    }
}
