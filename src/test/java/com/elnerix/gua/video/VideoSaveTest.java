/*
 * Drives saving a video from the detail page's share sheet into the public DCIM folder.
 * saveFromSheet returns the DownloadVideoActivity intent without starting it, so each test can set
 * storage permissions first; saved() is counted before and after to see whether a file was
 * written.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.PopupWindow;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.DownloadVideoActivity;
import com.elnerix.gua.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The owner saves a video to the phone from the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class VideoSaveTest extends GuaTestBase {
    /**
     * The order matters: the result array in deniedStorageSavesNothing lines up with these
     * entries, read first and write second.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Intent saveFromSheet() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity d = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 301L));
        waitUntil("detail", () -> visibleTexts(d.getWindow().getDecorView()).contains("宝宝第一次走路 #1"));
        d.findViewById(R.id.share_iv).performClick();
        // The share sheet is a PopupWindow, not an activity, so it is found through the
        // application shadow's latest popup.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.save_native_button).performClick();
        Intent intent = nextStarted(5000);
        assertEquals(DownloadVideoActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static File[] saved() {
        // Only files with the huapenger prefix and an .mp4 suffix count. listFiles gives null when
        // the folder does not exist yet, and that becomes an empty array, so a first run counts
        // zero.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles((dir, name) -> name.startsWith("huapenger") && name.endsWith(".mp4"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveVideoToDcim() {
        Intent intent = saveFromSheet();
        int before = saved().length;
        // Permissions are granted before the activity starts, so it can save without asking.
        shadowOf(app).grantPermissions(STORAGE);
        DownloadVideoActivity save = open(intent);
        waitUntil("saved", save::isFinishing);
        assertEquals("视频已保存到DCIM文件夹中", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saved().length);
        for (File f : saved()) assertTrue(f.length() > 0);
    }

    @Test
    public void deniedStorageSavesNothing() {
        DownloadVideoActivity save = open(saveFromSheet());
        int before = saved().length;
        // Delivers the permission result directly, with read granted and write denied, so one
        // denial is enough to stop the save.
        save.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(save.isFinishing());
        assertEquals("使用存储卡权限未开启", ShadowToast.getTextOfLatestToast());
        assertEquals(before, saved().length);
    }
}
