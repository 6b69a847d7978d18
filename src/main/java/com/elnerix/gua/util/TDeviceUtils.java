/*
 * Reads device identifiers and build details. The telephony and version reads catch any exception
 * and return null. The MAC read returns null when the Wi-Fi service or its connection info is
 * missing.
 */
package com.elnerix.gua.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息，用于请求头；读不到的值为null
 */
public class TDeviceUtils {

    /**
     * Null without the phone-state permission, which newer systems never grant to apps.
     */
    public static String getIMEI(Context context) {
        try {
            // A missing telephony service causes a NullPointerException here, which the catch also
            // turns into null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getIMSI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMobileMAC(Context context) {
        // The application context is used for the Wi-Fi service so that the manager is not tied to
        // a short-lived activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // From Android 6 the system returns a fixed placeholder instead of the device's real
        // address.
        return info == null ? null : info.getMacAddress();
    }

    public static String getOSVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getMobileType() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
