/*
 * Colours the status bar on Lollipop and later. Both methods first clear the translucent flag and
 * let the window draw the bar background, then set a colour and turn the light-icon flag on or
 * off. Versions below Lollipop are left unchanged.
 */
package com.elnerix.gua.util.changestatusBarcolor;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class Eyes {

    /**
     * A light bar with dark icons. Below Android 6 the icons stay white, so lowColor, a darker
     * shade, is used instead of color.
     */
    public static void setStatusBarColor(Activity activity, int color, int lowColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = prepare(activity);
            window.setStatusBarColor(color);
            View decor = window.getDecorView();
            // OR-ing keeps any flags already set on the decor view, such as the full-screen layout
            // flags.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            prepare(activity).setStatusBarColor(lowColor);
        }
    }

    /**
     * A dark bar with white icons, which every version can show, so color is used throughout.
     */
    public static void setStatusBarColor2(Activity activity, int color, int lowColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = prepare(activity);
            window.setStatusBarColor(color);
            View decor = window.getDecorView();
            // The mask clears only the light-bar bit and leaves the other flags intact.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static Window prepare(Activity activity) {
        Window window = activity.getWindow();
        // A bar colour has no effect while the translucent flag is set, and setStatusBarColor only
        // applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }
}
