/*
 * Shared helpers for the Me-tab tests. me logs in and keeps the main screen's controller in the
 * main field, and myTab reads the personal-centre fragment from that field, so myTab works only
 * after me. The other helpers read texts, popup views and adapter rows without depending on
 * layout.
 */
package com.elnerix.gua.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the Me-tab tests: the Me tab of the logged-in user, texts and popup rows. */
abstract class MyBase extends GuaTestBase {
    ActivityController<MainActivity> main;

    /** Logs in, opens the main screen on the Me tab and waits for the profile; returns the tab's view. */
    View me(String phone) {
        logIn(phone, "abc12345");
        shadowOf(app).clearNextStartedActivities();
        // Built through a controller so tests can later drive its lifecycle, as the profile test
        // does to see refreshed data.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_my_bt).performClick();
        // The fragment exists before its data arrives, so a non-empty name is the sign that the
        // profile has loaded.
        waitUntil("the Me tab", () -> myTab() != null && text(myTab(), R.id.name_tv).length() > 0);
        return myTab();
    }

    View myTab() {
        android.support.v4.app.Fragment f = main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_PERSONAL_CENTER);
        return f == null ? null : f.getView();
    }

    static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // A missing view reads as an empty string, so waits keep polling instead of failing on
        // null.
        return v == null ? "" : v.getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A row of a list inside a popup, as its adapter makes it, once the list has it. */
    static View row(ListView lv, int position) {
        // Waits until the adapter has the row, then builds it with no recycled view, so the row
        // works even if the list was never laid out.
        waitUntil("rows", () -> lv.getAdapter().getCount() > position);
        return lv.getAdapter().getView(position, null, lv).findViewById(R.id.item_layout);
    }

    static View popup(int id) {
        // Takes the most recently shown popup, so it must be called right after the click that
        // opens it.
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }
}
