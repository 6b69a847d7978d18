package com.elnerix.gua;

import android.app.Activity;
import android.content.Intent;

import com.elnerix.gua.activity.LauncherActivity;
import com.elnerix.gua.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start (README): starts the app server stand-in, optionally logs in
 * (-Dphone= -Dpassword=), starts LauncherActivity with the launcher intent and follows the app to
 * each screen that it opens, printing the screen's class and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends GuaTestBase {

    @Test
    public void start() {
        String phone = System.getProperty("phone");
        if (phone != null && !phone.isEmpty()) {
            logIn(phone, System.getProperty("password", ""));
            // The screen that the login leads to is shown and closed before the launcher walk
            // begins, so its own next start cannot be mistaken for one of the launcher chain's.
            Activity afterLogin = open(nextStarted(8000));
            settle();
            print("after login: " + afterLogin.getClass().getSimpleName(), afterLogin);
            afterLogin.finish();
            // Drops starts queued during login so that the loop below sees only what the launcher
            // starts.
            shadowOf(app).clearNextStartedActivities();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LauncherActivity.class.getName());
        // The loop ends on whichever comes first: nextStarted returning null, eight screens, or
        // the return on MainActivity.
        for (int i = 0; intent != null && i < 8; i++) {
            Activity screen = open(intent);
            settle();
            print(screen.getClass().getSimpleName(), screen);
            if (screen instanceof MainActivity) {
                // Tabs are clicked in this order and each is printed under its resource entry
                // name.
                int[] tabs = {R.id.tab_homepage_bt, R.id.tab_race_bt, R.id.tab_message_bt, R.id.tab_my_bt};
                for (int tab : tabs) {
                    screen.findViewById(tab).performClick();
                    settle();
                    print("MainActivity / " + screen.getResources().getResourceEntryName(tab), screen);
                }
                return;
            }
            intent = nextStarted(8000);
        }
    }

    /**
     * A plain 2500 ms pause built on waitUntil; the condition only checks the clock, so it waits
     * the full time whether or not the screen has loaded.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 2500;
        waitUntil("the screen's data", () -> System.currentTimeMillis() > end);
    }

    private static void print(String title, Activity screen) {
        System.out.println("=== " + title);
        for (String text : visibleTexts(screen.getWindow().getDecorView())) System.out.println("    " + text);
    }
}
