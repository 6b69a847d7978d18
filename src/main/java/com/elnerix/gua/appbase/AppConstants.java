package com.elnerix.gua.appbase;

/**
 * 全局常量
 */
public class AppConstants {

    // Referer sent by the players with each video request.
    public static final String VIDEO_REFERER = "http://wap.videoapp.example";

    // Cleared once the user agrees to play over a mobile network; stays cleared for the process.
    public static boolean mIsShowNetworkHint = true;
}
