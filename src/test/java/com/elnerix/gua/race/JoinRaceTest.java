/*
 * Drives a user joining race 402 from its detail page from start to finish. A first join tap has
 * one permission refused; a second tap, with permissions granted, records, edits, composes and
 * publishes a clip. The publish intent, the store's new video and the detail's newest tab are then
 * checked in turn, so each step depends on the activity state the one before left behind.
 */
package com.elnerix.gua.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.PublishLastPageActivity;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.model.RecordVideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class JoinRaceTest extends RaceBase {

    @Test
    public void joinRaceWithRecordedVideo() {
        RaceDetailActivity detail = openDetail(main("13800000001", false), 402);
        detail.findViewById(R.id.join_race_iv).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        // Answers the app's own permission request with the second entry denied (0 is
        // PERMISSION_GRANTED). That must stop the join and show the camera toast instead of
        // opening the recorder.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("使用照相机的权限未开启", ShadowToast.getTextOfLatestToast());

        // Drops the intents started so far, so the publish intent read below is the first one
        // after the granted tap.
        shadowOf(app).clearNextStartedActivities();
        device();
        detail.findViewById(R.id.join_race_iv).performClick();
        recordAndEdit();
        Intent publish = nextStarted(15000);
        assertEquals(402L, ((RecordVideoModel) publish.getSerializableExtra("PublishLastPageActivity.tag_transmit_data")).getRaceId());
        PublishLastPageActivity page = open(publish);
        waitUntil("composed", () -> ShadowToast.showedToast("合成成功"));
        assertFalse(page.findViewById(R.id.scan_auth_layout).isShown());
        type(page, R.id.video_description_et, "我们一起跑步");
        page.findViewById(R.id.publish_fl).performClick();
        waitUntil("published", page::isFinishing);
        Store.Video v = AppServer.store().videos.values().stream().filter(x -> "我们一起跑步".equals(x.desc)).findFirst().get();
        assertEquals(402, v.activityId);

        detail.findViewById(R.id.newest_tv).performClick();
        waitUntil("listed under the race", () -> videoIds(detail, "newestWorksFragment").equals(Arrays.asList(v.id, 304L)));
    }
}
