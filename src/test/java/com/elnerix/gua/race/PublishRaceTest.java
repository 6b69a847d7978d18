/*
 * Covers starting a race from Main's race tab. One test fills every field and checks what the
 * server stored; the other taps publish with each field still missing and checks that nothing is
 * stored. Both reach the form through publishRacePage, which prepares the device first so the
 * recorder and composer steps can run. Labels are picked on a second screen that returns to the
 * form on back.
 */
package com.elnerix.gua.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.PublishRaceActivity;
import com.elnerix.gua.activity.RaceListActivity;
import com.elnerix.gua.activity.SelectRaceLabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PublishRaceTest extends RaceBase {

    /**
     * Grants permissions and seeds the composed-video frame before Main opens, then taps the race
     * tab's publish button and returns the form that tap started.
     */
    PublishRaceActivity publishRacePage() {
        device();
        MainActivity main = main("13800000001", true);
        main.findViewById(R.id.race_publish_ib).performClick();
        return openNext(PublishRaceActivity.class);
    }

    @Test
    public void publishRace() {
        PublishRaceActivity page = publishRacePage();
        type(page, R.id.race_title_et, "画画比赛");
        type(page, R.id.race_description_et, "画出你的家");
        page.findViewById(R.id.race_classify_view).performClick();
        SelectRaceLabelActivity labels = openNext(SelectRaceLabelActivity.class);
        GridView grid = labels.findViewById(R.id.classify_list);
        waitUntil("labels", () -> grid.getAdapter().getCount() == 3);
        // Tapping the item_layout of a fresh row view from the adapter selects that label;
        // positions 0 and 2 must come back as R01 and R03 on the stored race.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_layout).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_layout).performClick();
        labels.onBackPressed();
        waitUntil("labels shown", () -> visibleTexts(page.findViewById(R.id.classify_list)).containsAll(Arrays.asList("才艺", "校园")));

        page.findViewById(R.id.shoot_video_tv).performClick();
        recordAndEdit();
        waitUntil("composed", () -> ShadowToast.showedToast("合成成功"));
        page.findViewById(R.id.publish_tv).performClick();
        waitUntil("published", page::isFinishing);
        Store.Race race = AppServer.store().races.values().stream().filter(r -> "画画比赛".equals(r.name)).findFirst().get();
        assertEquals("画出你的家", race.desc);
        assertEquals(Arrays.asList("R01", "R03"), race.types);
        assertEquals(1, race.userId);
        Store.Video demo = AppServer.store().videos.values().stream().filter(v -> v.activityId == race.id).findFirst().get();
        // The demo video's aliyunId keys the vod map, and that entry's value must name a key in
        // files, so the composed clip was uploaded and linked to the race.
        assertTrue(AppServer.store().files.containsKey(AppServer.store().vod.get(demo.aliyunId)));
        // After a successful publish the app itself opens the race list, where the new race and a
        // dialog fragment are expected.
        RaceListActivity mine = openNext(RaceListActivity.class);
        waitUntil("my races", () -> visibleTexts(mine.getWindow().getDecorView()).contains("画画比赛"));
        assertTrue(mine.getFragmentManager().findFragmentByTag("tag_custom_dialog_two_fragment") != null);
    }

    /**
     * Taps publish on an incomplete form, expects exactly the given toast, and checks that the
     * button is still enabled so the next attempt can be made.
     */
    void publishShows(PublishRaceActivity page, String toast) {
        page.findViewById(R.id.publish_tv).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.publish_tv).isEnabled());
    }

    @Test
    public void publishChecksSendNothing() {
        // Four code-then-name pairs replace the label dictionary, so the picker offers four
        // choices and a fourth tap can go past the limit of three.
        AppServer.store().dict.put("activity-type", new String[]{"R01", "才艺", "R02", "亲子", "R03", "校园", "R04", "运动"});
        PublishRaceActivity page = publishRacePage();
        // The checks run title, rules, video, then labels; each field is filled only after its
        // toast, so the next check is reached.
        publishShows(page, "起个名字");
        type(page, R.id.race_title_et, "画画比赛");
        assertEquals("4/14", ((TextView) page.findViewById(R.id.title_count_tv)).getText().toString());
        publishShows(page, "写个规则");
        type(page, R.id.race_description_et, "画出你的家");
        publishShows(page, "请拍摄活动示范视频");
        page.findViewById(R.id.shoot_video_tv).performClick();
        recordAndEdit();
        waitUntil("composed", () -> ShadowToast.showedToast("合成成功"));
        publishShows(page, "请选择活动分类");

        page.findViewById(R.id.race_classify_view).performClick();
        SelectRaceLabelActivity labels = openNext(SelectRaceLabelActivity.class);
        GridView grid = labels.findViewById(R.id.classify_list);
        waitUntil("labels", () -> grid.getAdapter().getCount() == 4);
        for (int i = 0; i < 4; i++) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_layout).performClick();
        assertEquals("最多3个", ShadowToast.getTextOfLatestToast());
        // Unchanged race and video counts show that none of the refused publish taps added
        // anything to the store.
        assertEquals(2, AppServer.store().races.size());
        assertEquals(12, AppServer.store().videos.size());
    }
}
