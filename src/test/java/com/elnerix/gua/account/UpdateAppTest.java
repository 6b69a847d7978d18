/*
 * Drives the update prompt from start to finish. The fake app server advertises a newer version,
 * and the main screen then opens the update screen. The test checks the optional prompt, which can
 * be dismissed, and the forced one, which ignores back and downloads the package. On the forced
 * path, storage permissions are granted before the download click. The test then waits for the
 * install intent and compares the saved file byte for byte with the file the server holds.
 */
package com.elnerix.gua.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.ForceUpdateActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.appbase.TGCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest extends GuaTestBase {

    /**
     * Each call reopens the main screen so the advertised version is fetched again. The extra is
     * read with the opposite of force as its default, so a missing extra fails the check: with
     * force false, the default is true.
     */
    private ForceUpdateActivity offered(boolean force) {
        AppServer.setAppVersion(2018111500L, "2.0.0", force);
        open(new Intent(app, MainActivity.class));
        ForceUpdateActivity update = openNext(ForceUpdateActivity.class);
        assertEquals(force, update.getIntent().getBooleanExtra(ForceUpdateActivity.TAG_IS_FORCE_UPDATE, !force));
        return update;
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        logIn("13800000001", "abc12345");
        // Drops the screens started during login, so the next started screen found is the one the
        // main screen launches.
        shadowOf(app).clearNextStartedActivities();
        ForceUpdateActivity hint = offered(false);
        assertEquals(View.VISIBLE, hint.findViewById(R.id.hint_update_layout).getVisibility());
        assertEquals("发现新版本 2.0.0", ((TextView) hint.findViewById(R.id.hint_title_tv)).getText().toString());
        hint.findViewById(R.id.cancel_tv).performClick();
        assertTrue(hint.isFinishing());

        ForceUpdateActivity forced = offered(true);
        assertEquals(View.VISIBLE, forced.findViewById(R.id.force_update_layout).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.hint_update_layout).getVisibility());
        // A forced update must stay open on back, unlike the optional prompt that cancel closed
        // above.
        forced.onBackPressed();
        assertFalse(forced.isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        forced.findViewById(R.id.know_button).performClick();
        // Waits longer than a plain screen change so the download can finish before the install
        // intent appears.
        Intent install = nextStarted(15000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String name = install.getData().getLastPathSegment();
        // The intent's data carries only the file name, so the file is looked up in the cache
        // directory of the MATERIAL type.
        File apk = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL), name);
        assertTrue(name.endsWith(".apk"));
        assertArrayEquals(AppServer.store().files.get("f/app.apk"), Files.readAllBytes(apk.toPath()));
        // The dialog's bar must reach 100, which shows the progress was reported to the end.
        assertEquals(100, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.download_progress)).getProgress());
    }
}
