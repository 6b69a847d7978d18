package com.elnerix.gua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.RecommendCareActivity;
import com.elnerix.gua.activity.RecordVideoActivity;
import com.elnerix.gua.activity.SelectLoginWayActivity;
import com.elnerix.gua.activity.ShowAdActivity;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends GuaTestBase {

    @Test
    public void withoutSessionOpensLoginChoice() {
        Activity launcher = launch();
        SelectLoginWayActivity choice = openNext(SelectLoginWayActivity.class);
        assertTrue(launcher.isFinishing());
        assertTrue(visibleTexts(choice.getWindow().getDecorView()).contains("注册"));
    }

    @Test
    public void withSessionShowsAdThenRecommendThenMain() {
        logIn("13800000001", "abc12345");
        // Clears starts left from logIn so that openNext sees the launcher's chain rather than the
        // screen the login opened.
        shadowOf(app).clearNextStartedActivities();
        Activity launcher = launch();
        ShowAdActivity ad = openNext(ShowAdActivity.class);
        // The launcher finishing is the signal used here; by then the local ad path is expected to
        // be saved, which the next line checks as a real file.
        waitUntil("the ad image stored", launcher::isFinishing);
        assertTrue(new File(PreferencesUtils.getString(app, "save_ad_local_path_info")).isFile());
        RecommendCareActivity recommend = openNext(RecommendCareActivity.class);
        assertTrue(ad.isFinishing());
        // Waits until the app has saved the recommend flag; with it set, the second launch below
        // goes ad → MainActivity without the recommend screen.
        waitUntil("recommended people", () -> PreferencesUtils.getBoolean(app, "save_recommend_user_info"));
        recommend.findViewById(R.id.close_ib).performClick();
        openNext(MainActivity.class).finish();

        launch();
        openNext(ShowAdActivity.class);
        MainActivity main = openNext(MainActivity.class);
        // The app records the last notice id it has seen (2). The notice added next has id 3, so
        // the message tab should list it as new.
        waitUntil("the notices seen so far", () -> PreferencesUtils.getInt(app, "save_race_list_last_id_info") == 2);
        Store.Message notice = new Store.Message();
        notice.id = 3;
        notice.type = 2;
        notice.title = "新的通知";
        notice.time = System.currentTimeMillis();
        AppServer.store().messages.add(notice);
        // Pairs of tab id name and a text that must appear after that tab is clicked; the id is
        // resolved from the name at run time.
        String[][] shown = {{"tab_homepage_bt", "宝宝第一次走路 #1"}, {"tab_race_bt", "萌娃才艺秀"}, {"tab_message_bt", "新的通知"}, {"tab_my_bt", "花生妈妈"}};
        for (String[] tab : shown) {
            main.findViewById(main.getResources().getIdentifier(tab[0], "id", app.getPackageName())).performClick();
            waitUntil(tab[0] + " filled", () -> visibleTexts(main.getWindow().getDecorView()).contains(tab[1]));
        }
        // With these four permissions granted, the publish button is expected to start
        // RecordVideoActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.tab_publish_ig).performClick();
        assertEquals(RecordVideoActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void endedSessionGoesBackToLoginChoice() {
        logIn("13800000002", "abc12345");
        // The screen logIn led to; its close button leads to MainActivity.
        Activity next = open(nextStarted(5000));
        // Emptying the server's sessions makes the stored token unknown, so the main screen's
        // requests are refused.
        AppServer.store().sessions.clear();
        next.findViewById(R.id.close_ib).performClick();
        openNext(MainActivity.class);
        // The longer 15 s wait covers the main screen's requests being refused before the app
        // restarts the login choice.
        Intent relogin = nextStarted(15000);
        assertEquals(SelectLoginWayActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals(1, relogin.getIntExtra(SelectLoginWayActivity.TAG_FROM_WHERE, 0));
        // The refusal must wipe the token, user id and cached user data, not just change screens.
        assertNull(PreferencesUtils.getString(app, "save_request_token_info"));
        assertEquals(0, PreferencesUtils.getLong(app, "save_request_user_id_info"));
        assertNull(SaveModelToSPUtil.getUserData());
        SelectLoginWayActivity choice = open(relogin);
        // Back on this login choice does not finish it, so the user stays on the login choice.
        choice.onBackPressed();
        assertFalse(choice.isFinishing());
    }
}
