/*
 * Covers the start-up ad. The image named by the server's first banner is downloaded once, and its
 * local path and network URL are kept in preferences. A later launch with the same URL reuses the
 * file and flags TAG_USE_OLD, while a changed URL triggers a new download to a new path. Skip or
 * back stops the ad's timer so no screen opens later, and a failed ad request goes straight to
 * MainActivity. The recommend flag is preset so that screen never joins the chain.
 */
package com.elnerix.gua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.ShowAdActivity;
import com.elnerix.gua.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest extends GuaTestBase {

    /**
     * Reads the file as ISO-8859-1, which maps every byte to one char, so raw image bytes can be
     * compared as strings with the server's copy.
     */
    private String storedImage() throws Exception {
        String path = PreferencesUtils.getString(app, "save_ad_local_path_info");
        return new String(Files.readAllBytes(new File(path).toPath()), "ISO-8859-1");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adIsStoredReusedAndSkipped() throws Exception {
        logIn("13800000001", "abc12345");
        PreferencesUtils.putBoolean(app, "save_recommend_user_info", true);
        shadowOf(app).clearNextStartedActivities();
        Activity launcher = launch();
        ShowAdActivity ad = openNext(ShowAdActivity.class);
        waitUntil("the ad image downloaded", launcher::isFinishing);
        String path = PreferencesUtils.getString(app, "save_ad_local_path_info");
        assertEquals(new String(AppServer.store().files.get("f/ad.png"), "ISO-8859-1"), storedImage());
        ad.findViewById(R.id.skip_tv).performClick();
        assertTrue(ad.isFinishing());
        openNext(MainActivity.class);
        // No start within a second means the skip also cancelled the ad's own timed move to the
        // main screen.
        assertNull("the ad's timer is stopped after a skip", nextStarted(1000));

        launcher = launch();
        ShowAdActivity again = openNext(ShowAdActivity.class);
        assertTrue(launcher.isFinishing());
        // The second launch passes TAG_USE_OLD and keeps the same path, so the stored file is
        // reused rather than downloaded again.
        assertTrue(again.getIntent().getBooleanExtra(ShowAdActivity.TAG_USE_OLD, false));
        assertEquals(path, PreferencesUtils.getString(app, "save_ad_local_path_info"));
        assertTrue(visibleTexts(again.getWindow().getDecorView()).toString().contains("跳过"));
        openNext(MainActivity.class);

        ((Map<String, String>) AppServer.store().banners.get(0).get("adImages")).put("image01", Store.FILES + "f/cover.png");
        launcher = launch();
        openNext(ShowAdActivity.class);
        waitUntil("the new ad image downloaded", launcher::isFinishing);
        assertNotEquals(path, PreferencesUtils.getString(app, "save_ad_local_path_info"));
        assertEquals(Store.FILES + "f/cover.png", PreferencesUtils.getString(app, "save_ad_network_path_info"));
        assertEquals(new String(AppServer.store().files.get("f/cover.png"), "ISO-8859-1"), storedImage());
    }

    @Test
    public void backOnTheAdOpensNothingLater() {
        logIn("13800000001", "abc12345");
        PreferencesUtils.putBoolean(app, "save_recommend_user_info", true);
        shadowOf(app).clearNextStartedActivities();
        launch();
        Intent intent = nextStarted(15000);
        assertEquals(ShowAdActivity.class.getName(), intent.getComponent().getClassName());
        // Built by hand rather than through openNext so the test can drive pause, stop and destroy
        // itself after back.
        ActivityController<ShowAdActivity> ad = Robolectric.buildActivity(ShowAdActivity.class, intent).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        // Four seconds of silence after destroy shows that no pending ad timer opens a screen.
        assertNull("the ad left with back opens no screen later", nextStarted(4000));
    }

    @Test
    public void failedAdRequestStillOpensTheApp() throws Exception {
        logIn("13800000001", "abc12345");
        shadowOf(app).clearNextStartedActivities();
        // The ad request fails, yet the launcher still finishes and the chain reaches
        // MainActivity.
        failRequests("/a/n/start-screen-ad.json");
        Activity launcher = launch();
        openNext(MainActivity.class);
        assertTrue(launcher.isFinishing());
    }
}
