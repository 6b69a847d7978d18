// Stand-in for the short-video SDK's native player bindings (no native player: calls do nothing).
package com.duanqu.qupai.player;

public class NativePlayerControl {
    public interface CallBack {
    }

    /**
     * Returns a fixed 0 handle, where the SDK creates a native player.
     */
    public static long init() {
        return 0;
    }

    public static void setCallBack(long handle, CallBack callBack) {
    }

    public static void addImageSource(long handle, String path, long picDuration, long duration, long start, long end, int reverse) {
    }

    public static void addVideoSource(long handle, String path, long start, long duration, int pos, long totalDuration, long begin, long end, int reverse) {
    }

    public static void pause(long handle, boolean notify) {
    }

    public static void resume(long handle) {
    }

    public static void start(long handle, int mode) {
    }

    public static void cancel(long handle, boolean notify) {
    }

    public static void restart(long handle) {
    }

    public static void seek(long handle, long position) {
    }

    /**
     * Fixed 0, not the native duration.
     */
    public static long getDuration(long handle) {
        return 0;
    }

    public static long getPlayTime(long handle) {
        return 0;
    }

    public static void setAudioTerminal(long handle, long terminal) {
    }

    public static void setVideoTerminal(long handle, long terminal) {
    }

    public static void release(long handle) {
    }

    public static void resetSource(long handle) {
    }
}
