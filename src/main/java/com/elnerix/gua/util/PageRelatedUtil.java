/*
 * Static helpers for screens: dp and sp to pixel conversion, screen and status-bar sizes, laying
 * content out under the status bar, hiding the keyboard, throttling repeated clicks, copying to
 * the clipboard, share title text, URL query parsing and a tap-heart animation. The only shared
 * state is the two click timestamps, each read and written only by its own throttle method.
 * Everything else works only on the arguments passed in.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnerix.gua.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 页面相关工具：尺寸换算、状态栏、输入法、防重复点击等
 */
public class PageRelatedUtil {

    /**
     * Time of the last click that isFastClick let through; it starts at 0, so the first click is
     * let through.
     */
    private static long lastClickTime;
    private static long lastClickTime2;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so text sizes follow it; rounding
        // works as in dp2px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the display area available to the app, which can leave out system
        // bars, so the result may be smaller than the physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 0 when the system declares no status bar height.
     */
    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by name among the platform's own dimension resources;
        // getIdentifier returns 0 when no such resource exists.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Lays the content out under a transparent status bar; callers pad their top views by
     * getStatusBarHeight.
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop on, the translucent flag is replaced by a truly transparent bar colour,
        // which only applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and the layout flags let
        // content extend under the bar. Older versions can only use the translucent flag, which
        // keeps the system's own shading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void hideIMEInThisActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, the decor view's window token still identifies this window, so the
        // keyboard can be hidden anyway.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True for a click within 1 s of the last one that was let through.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: the last click let through was at 5000 ms; a click at 5800 gives 800 < 1000, so
        // it returns true and the timestamp stays at 5000. A click at 6100 gives 1100, returns
        // false and moves the timestamp to 6100, so rejected clicks never extend the window.
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Like isFastClick, with its own clock and a 2 s window.
     */
    public static boolean isFastClick2() {
        long now = System.currentTimeMillis();
        // The two timestamps are independent, so a click counted by isFastClick does not block
        // this one, or the reverse.
        if (now - lastClickTime2 < 2000) {
            return true;
        }
        lastClickTime2 = now;
        return false;
    }

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The label "text" is only the clip's description; the text itself is what gets
            // pasted.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * One of the share titles, picked at random, with the author's name.
     */
    public static String getRandomString(String userName) {
        String[] titles = {"%s的视频太精彩了，快来看看", "快来围观%s的新视频", "%s发布了一个有趣的视频"};
        // A new Random is made on each call, and the chosen title's %s is replaced by userName.
        return String.format(titles[new Random().nextInt(titles.length)], userName);
    }

    /**
     * The query parameters of url, undecoded; empty when it has none.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        // Only the part after the first '?' is parsed; a '#' fragment is not stripped, so it stays
        // in the last value.
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty name. Splitting at the first
            // '=' keeps later ones in the value, so "a=b=c" gives a → "b=c", and a repeated name
            // keeps its last value.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * A heart grows and fades where the layout was tapped, then is removed.
     */
    public static void showLikeAnimation(Activity activity, MotionEvent event, RelativeLayout layout) {
        final RelativeLayout parent = layout;
        final ImageView heart = new ImageView(activity);
        heart.setImageResource(R.mipmap.liked_icon);
        int size = dp2px(activity, 80);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // The heart is centred horizontally on the tap, with its bottom edge at the tap point. The
        // margins are in layout's coordinates, so the event must be relative to layout for the
        // heart to land under the finger.
        params.leftMargin = (int) event.getX() - size / 2;
        params.topMargin = (int) event.getY() - size;
        parent.addView(heart, params);

        AnimationSet set = new AnimationSet(true);
        // Scales from 0.6 to 1.4 around the view's centre while fading from 1 to 0. The set shares
        // one interpolator and lasts 800 ms for both.
        set.addAnimation(new ScaleAnimation(0.6f, 1.4f, 0.6f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the removal until after the draw pass that reports the
                // animation's end, so the parent is not changed while it draws its children.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(heart);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(set);
    }
}
