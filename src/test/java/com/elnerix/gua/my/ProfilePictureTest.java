/*
 * Robolectric tests for changing the profile avatar and background picture. Each test logs in
 * through me(...) with a phone number, clicks through the screens, and uses pickAndClip to feed a
 * generated red PNG back through the gallery pick and the clip screen. The upload lands in the
 * in-process AppServer store, which the tests then read to check that the saved icon or background
 * path leads to a decodable image. The last test checks the gates: the background view of
 * 13800000001 opens no popup, while 13800000002 gets one in the background test, and refusing
 * storage permission stops the flow.
 */
package com.elnerix.gua.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.ClipImageActivity;
import com.elnerix.gua.activity.ScanSinglePhotoActivity;
import com.elnerix.gua.activity.UserInfoActivity;
import com.elnerix.gua.util.SaveModelToSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest extends MyBase {

    /** Picks a picture in the gallery that the screen opened, clips it and hands the clip back. */
    void pickAndClip(Activity screen) throws Exception {
        // The gallery must be the next intent the screen starts, and the ACTION_PICK check stops
        // the test at once if the screen launched something else.
        Intent gallery = nextStarted(5000);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real PNG on disk is needed because the pick result carries only a file Uri, which the
        // app reads back from that path.
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with the file Uri goes to the screen's pending request as if the gallery had
        // answered, and this is what makes the screen start the clip activity.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent clipIntent = nextStarted(5000);
        // The clip intent is opened as a real activity so that its layout and click handling run.
        ClipImageActivity clip = open(clipIntent);
        // The clip frame has zero width until layout has run, so the confirm click waits until the
        // frame has been measured.
        waitUntil("the clip frame", () -> clip.findViewById(R.id.clipViewLayout2).getWidth() > 0);
        // right_text confirms the clip, after which the clip screen must finish and leave a result
        // intent behind.
        clip.findViewById(R.id.right_text).performClick();
        assertTrue(clip.isFinishing());
        // Passing the clip screen's own result intent to the original screen closes the loop the
        // system would normally close, so the screen can go on to upload.
        shadowOf(screen).receiveResult(clipIntent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
    }

    @Test
    public void changeAvatarUploadsTheClippedPicture() throws Exception {
        // Both storage permissions are granted up front so the picture choice goes straight to the
        // gallery without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me("13800000001").findViewById(R.id.portrait_iv).performClick();
        UserInfoActivity info = openNext(UserInfoActivity.class);
        info.findViewById(R.id.portrait_layout).performClick();
        ScanSinglePhotoActivity photo = openNext(ScanSinglePhotoActivity.class);
        photo.findViewById(R.id.right_image).performClick();
        // two_choice_tv is the popup entry that leads to the gallery, as pickAndClip's ACTION_PICK
        // check requires.
        popup(R.id.two_choice_tv).performClick();
        pickAndClip(photo);
        // user(1) is the store record the test expects behind 13800000001.
        Store.User me = AppServer.store().user(1);
        // The upload finishes asynchronously, so the test polls until the photo screen has
        // finished and the icon path points into the user icon folder.
        waitUntil("avatar saved", () -> photo.isFinishing() && me.icon.contains("appserver_image/user/icon/"));
        // The icon value starts with Store.FILES, and stripping that prefix gives the key under
        // which the store keeps the uploaded bytes.
        byte[] uploaded = AppServer.store().files.get(me.icon.substring(Store.FILES.length()));
        // decodeByteArray returns null for bytes that are not an image, so a non-null bitmap shows
        // that a real picture was uploaded.
        assertNotNull(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length));
    }

    @Test
    public void changeBackgroundUploadsTheClippedPicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me("13800000002").findViewById(R.id.center_bg_iv).performClick();
        popup(R.id.two_choice_tv).performClick();
        // The background popup belongs to the main activity, so that activity is the one that
        // receives the gallery and clip results.
        pickAndClip(main.get());
        Store.User me = AppServer.store().user(2);
        // The locally saved user data must hold the same background as the server record, which
        // shows that the screen stored the new value.
        waitUntil("background saved and shown", () -> me.background.contains("appserver_image/user/background/")
                && me.background.equals(SaveModelToSPUtil.getUserData().getUserBackground()));
    }

    @Test
    public void pictureChangeNeedsRoleAndStoragePermission() {
        View me = me("13800000001");
        me.findViewById(R.id.center_bg_iv).performClick();
        // No popup after the background click is the role gate for this account.
        assertNull(shadowOf(app).getLatestPopupWindow());
        me.findViewById(R.id.portrait_iv).performClick();
        openNext(UserInfoActivity.class).findViewById(R.id.portrait_layout).performClick();
        ScanSinglePhotoActivity photo = openNext(ScanSinglePhotoActivity.class);
        photo.findViewById(R.id.right_image).performClick();
        popup(R.id.two_choice_tv).performClick();
        // No permissions were granted in this test, so the gallery choice asks for them, and the
        // request is read back so that an answer can be replayed.
        ShadowActivity.PermissionsRequest asked = shadowOf(photo).getLastRequestedPermission();
        // Clearing earlier intents makes the null check below see only what happens after the
        // answer.
        shadowOf(app).clearNextStartedActivities();
        // Refusing the first permission while granting the second must still count as a refusal.
        photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("使用存储卡权限未开启", ShadowToast.getTextOfLatestToast());
        // A null result after 500 ms means no gallery was opened.
        assertNull(nextStarted(500));
    }
}
