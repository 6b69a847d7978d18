// Stand-in for ExoPlayer's pre-2.10 Util (com.google.android.exoplayer2.util.Util).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public class Util {
    public static String getUserAgent(Context context, String applicationName) {
        // Leaves out the app's version name, which ExoPlayer adds after the application name.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.8.4";
    }
}
