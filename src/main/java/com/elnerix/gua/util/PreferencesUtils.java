/*
 * Wraps one private shared-preferences file named by PREFERENCE_NAME: each getter reads one key
 * with a fixed default, and each putter opens an editor, writes one key and applies it. Every call
 * fetches the preferences from the context again, and the system caches them per name, so all
 * callers share the same data.
 */
package com.elnerix.gua.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写；未保存的值读作0、false或null
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "gua_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the new value, but a crash right after may lose it.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getPreferences(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
