/*
 * Shared steps for the race tests, built on the inherited login, activity-opening and waiting
 * helpers and on the in-process AppServer store. A test usually calls main to log in and open
 * Main, and calls device before any recording. It then drives screens with openNext, recordAndEdit
 * and openDetail, and seeds extra races with addRace before Main loads its list. videoIds and
 * addRace reach into private fields and store records directly, so they depend on those field
 * names.
 */
package com.elnerix.gua.race;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import com.aliyun.common.utils.StorageUtils;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.EditorVideoActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.activity.RecordVideoActivity;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToggleActivityUtils;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.Store;

/** Helpers shared by the race tests. */
public abstract class RaceBase extends GuaTestBase {

    /** Logs in and opens Main, optionally on the race tab. */
    MainActivity main(String phone, boolean raceTab) {
        logIn(phone, "abc12345");
        // Forgets activities started during login, so lookups after this point only see what Main
        // and later taps start.
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = open(new Intent(app, MainActivity.class));
        if (raceTab) {
            main.findViewById(R.id.tab_race_bt).performClick();
            // Waits for race_rv to exist, so callers can look it up as soon as this returns.
            waitUntil("race tab", () -> main.findViewById(R.id.race_rv) != null);
        }
        return main;
    }

    /** A phone with camera and storage granted, whose decoder gives the composed file's first frame. */
    void device() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String out = StorageUtils.getCacheDirectory(app).getAbsolutePath() + File.separator + "output_compose_video.mp4";
        // The retriever shadow returns this 720x1280 bitmap for time 0 of the file the composer
        // writes, so code that reads the composed clip's first frame gets an image.
        ShadowMediaMetadataRetriever.addFrame(out, 0, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
    }

    /** Records a clip to its maximum length on the recorder that the app opened (a user's first tap there), then takes the editor's next step. */
    void recordAndEdit() {
        RecordVideoActivity recorder = openNext(RecordVideoActivity.class);
        // Zeroes the static lastClickTime2 so a value left by an earlier tap in the same run does
        // not carry into this tap.
        ReflectionHelpers.setStaticField(PageRelatedUtil.class, "lastClickTime2", 0L);
        recorder.findViewById(R.id.record_option_iv).performClick();
        EditorVideoActivity editor = openNext(EditorVideoActivity.class);
        editor.findViewById(R.id.next_text).performClick();
    }

    RaceDetailActivity openDetail(MainActivity from, long raceId) {
        ToggleActivityUtils.toRaceDetailActivity(from, raceId, 2);
        RaceDetailActivity detail = openNext(RaceDetailActivity.class);
        // The detail counts as loaded once its raceModel field is set.
        waitUntil("race detail", () -> ReflectionHelpers.getField(detail, "raceModel") != null);
        return detail;
    }

    /** The ids of the videos that a tab of the race detail lists. */
    static List<Long> videoIds(RaceDetailActivity detail, String tab) {
        Object fragment = ReflectionHelpers.getField(detail, tab);
        Object adapter = fragment == null ? null : ReflectionHelpers.getField(fragment, "adapter");
        List<Long> ids = new ArrayList<>();
        // Returns an empty list while the tab's fragment or adapter does not exist yet, so
        // waitUntil can poll this before the tab loads.
        if (adapter == null) return ids;
        for (VideoModel v : ReflectionHelpers.<List<VideoModel>>getField(adapter, "videoList")) ids.add(v.getVideoId());
        return ids;
    }

    static Store.Race addRace(long userId, String name) {
        Store st = AppServer.store();
        Store.Race r = new Store.Race();
        r.id = st.next();
        r.userId = userId;
        r.name = name;
        r.desc = name + "的规则";
        r.types.add("R03");
        // The created time falls by one millisecond per id step: if next() gives 500 and then 501,
        // the second race is stamped 1 ms earlier.
        r.created = System.currentTimeMillis() - r.id;
        st.races.put(r.id, r);
        return r;
    }
}
