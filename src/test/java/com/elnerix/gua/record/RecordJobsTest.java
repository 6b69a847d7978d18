/*
 * Robolectric tests for the recorder reached from the publish tab. They cover clips recorded up to
 * a time limit, deleting the last clip, beauty levels, filters, downloaded stickers, background
 * music picked by category, favourite or search, and a music's own page with its works and
 * follow-shoot. recorder() signs in, grants camera, audio and storage permissions and opens
 * RecordVideoActivity. Every throttled click goes through tap(). Many asserts read private fields
 * by reflection through field(). AppServer.store() is the server state that the tests both seed
 * and inspect.
 */
package com.elnerix.gua.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aliyun.qupai.project.Project;
import com.aliyun.struct.effect.EffectFilter;
import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.EditorVideoActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.MusicListActivity;
import com.elnerix.gua.activity.MusicMainActivity;
import com.elnerix.gua.activity.RecordVideoActivity;
import com.elnerix.gua.activity.SearchMusicActivity;
import com.elnerix.gua.activity.WorksOriginalSoundActivity;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.StickerModel;
import com.elnerix.gua.util.CopyResourceUtil;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.widget.customvideomanage.filter.DynamicStickerMediator;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;

/** Recording, background music and a music's page, from the main screen's centre button. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest extends GuaTestBase {

    RecordVideoActivity recorder(String phone) {
        // All accounts share this password; the phone number alone decides the account, and
        // 13800000004 gets a longer recording limit.
        logIn(phone, "abc12345");
        // Empties the started-activity queue so that openNext finds the recorder and not an
        // activity started earlier.
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = open(new Intent(app, MainActivity.class));
        // Granted before the tab tap, so the recorder does not need to request these at runtime.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main, R.id.tab_publish_ig);
        return openNext(RecordVideoActivity.class);
    }

    /** A user's tap, seconds after the last one. */
    static void tap(Activity a, int id) {
        // PageRelatedUtil keeps static click timestamps lastClickTime and lastClickTime2 (setLong
        // on null proves they are static). Zeroing both makes each tap look seconds after the
        // previous one, so quick taps in a row are not swallowed by the throttle.
        try {
            for (String f : new String[]{"lastClickTime", "lastClickTime2"}) {
                Field field = PageRelatedUtil.class.getDeclaredField(f);
                field.setAccessible(true);
                field.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so tap() needs no throws clause; a renamed timestamp field fails
            // the test here.
            throw new RuntimeException(e);
        }
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main thread, so its effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The clip lengths that the progress ring draws (its entries alternate clip and gap). */
    static List<Integer> ring(RecordVideoActivity r) {
        List<Integer> clips = new ArrayList<>();
        // drawInfos entries alternate clip, gap, clip, so stepping by 2 from index 0 keeps only
        // clips. With three entries, indexes 0 and 2 give two clip lengths.
        List<?> infos = field(r.findViewById(R.id.record_progress), "drawInfos");
        for (int i = 0; i < infos.size(); i += 2) clips.add(field(infos.get(i), "length"));
        return clips;
    }

    /** Records a clip with the round button, pausing it when the time shown reaches the given total. */
    static void clip(RecordVideoActivity r, int total) {
        // Counts clips before starting so that the final wait can tell when the new clip has been
        // added.
        int before = ring(r).size();
        tap(r, R.id.recording_option_rl);
        // total is the running time shown, not this clip's length: after a 3s clip, clip(r, 6)
        // records about 3 more seconds.
        waitUntil(total + "s recorded", () -> text(r, R.id.record_time_tv).equals(total + "s"));
        tap(r, R.id.recording_option_rl);
        // The second tap pauses; the clip counts only once the ring holds one more clip entry than
        // before.
        waitUntil("clip saved", () -> ring(r).size() == before + 1);
    }

    /** Starts the download service that FileDownloader asked for, as the system would. */
    void serveDownloads() {
        Intent[] service = new Intent[1];
        // Waits until FileDownloader is already bound or the app has asked for a service. The
        // assignment inside the condition keeps that intent, because getNextStartedService takes
        // it off the queue.
        waitUntil("the download service", () -> FileDownloader.getImpl().isServiceConnected() || (service[0] = shadowOf(app).getNextStartedService()) != null);
        // Robolectric records started services without running them, so the requested service is
        // built and given a start command here; this step is skipped when the service is already
        // connected.
        if (service[0] != null) Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service[0]).create().startCommand(0, 1);
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(RecordVideoActivity r, String tag) {
        // The dialog is added to the support FragmentManager some time after the tap, so this
        // waits for its tag before returning it.
        waitUntil(tag, () -> r.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) r.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The confirm dialog lives in the framework FragmentManager, not the support one, under
     * tag_custom_dialog_fragment; its ok_tv button accepts it.
     */
    static void confirm(RecordVideoActivity r) {
        ((android.app.DialogFragment) r.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment")).getDialog().findViewById(R.id.ok_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordVideo() throws Exception {
        RecordVideoActivity r = recorder("13800000001");
        // After a 3s clip the next button stays hidden, and the music button is disabled once
        // anything is recorded.
        clip(r, 3);
        assertFalse(r.findViewById(R.id.next_option_iv).isShown());
        assertFalse(r.findViewById(R.id.music_iv).isEnabled());
        // At 6s in total the next button appears, so the minimum length lies above 3s and no
        // higher than 6s.
        clip(r, 6);
        assertTrue(r.findViewById(R.id.next_option_iv).isShown());
        // Delete asks first. After the confirm, only the last clip is removed: the time goes back
        // to 3s and next hides again.
        tap(r, R.id.delete_record_iv);
        confirm(r);
        assertEquals("3s", text(r, R.id.record_time_tv));
        assertFalse(r.findViewById(R.id.next_option_iv).isShown());
        assertEquals(1, ring(r).size());

        tap(r, R.id.beauty_iv);
        RecyclerView levels = dialog(r, "video_beauty").getDialog().findViewById(R.id.effect_rv);
        waitUntil("beauty levels", () -> levels.getChildCount() > 1);
        // Tapping child 1 of the beauty list sets beautyLevel to 1.
        levels.getChildAt(1).performClick();
        assertEquals(1, (int) field(r, "beautyLevel"));
        dialog(r, "video_beauty").dismiss();
        tap(r, R.id.filter_iv);
        RecyclerView filters = dialog(r, "video_filter").getDialog().findViewById(R.id.effect_rv);
        waitUntil("filters", () -> filters.getChildCount() > 1);
        filters.getChildAt(1).performClick();
        // Child 1 of the filter list picks entry 0 of CopyResourceUtil's colour filter list, one
        // position behind the row.
        assertEquals(CopyResourceUtil.getColorFilterList().get(0), ((EffectFilter) field(r, "effectFilter")).getPath());
        dialog(r, "video_filter").dismiss();

        tap(r, R.id.face_effect_iv);
        RecyclerView stickers = r.findViewById(R.id.sticker_rv);
        // Two stickers are listed. A tap starts a download, which needs serveDownloads before
        // dynamicPaster is set.
        waitUntil("stickers", () -> stickers.getChildCount() == 2);
        stickers.getChildAt(1).findViewById(R.id.sticker_iv).performClick();
        serveDownloads();
        waitUntil("sticker", () -> field(r, "dynamicPaster") != null);
        // The sticker counts as applied once its downloaded folder holds config.json.
        assertTrue(new File((String) field(field(r, "dynamicPaster"), "path"), "config.json").isFile());
        assertTrue(((StickerModel) stickers.getChildAt(1).getTag()).isSelected());
        tap(r, R.id.sticker_rl);

        // Brings the total back to 6s: two 3s clips, matching the two project clips checked below.
        clip(r, 6);
        tap(r, R.id.next_option_iv);
        Intent editor = nextStarted(15000);
        assertEquals(EditorVideoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives a RecordVideoModel whose video path points to a project file;
        // Project.read parses it as JSON with a clips array.
        JSONObject project = Project.read(((RecordVideoModel) editor.getSerializableExtra("EditorVideoActivity.tag_transmit_data")).getVideoPath());
        assertEquals(2, project.getJSONArray("clips").length());
        // The duration is divided by 1000 and compared with the seconds shown. Integer division
        // drops the remainder, so a duration of 6200 reads as 6.
        assertEquals(6, Project.duration(project) / 1000);
        // The recorder keeps its clips after handing off to the editor.
        assertEquals(2, ring(r).size());
    }

    @Test
    public void recordingStopsAtTheLimitAndBackAsksFirst() {
        RecordVideoActivity r = recorder("13800000001");
        // One tap and no pause: recording runs to the 15s limit, and the editor opens by itself
        // with a 15-second project.
        tap(r, R.id.recording_option_rl);
        Intent editor = nextStarted(15000);
        assertEquals(EditorVideoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(15, Project.duration(Project.read(((RecordVideoModel) editor.getSerializableExtra("EditorVideoActivity.tag_transmit_data")).getVideoPath())) / 1000);
        // At the limit a further tap records nothing, and a toast asks to delete a clip first.
        tap(r, R.id.recording_option_rl);
        assertTrue(ShadowToast.showedToast("已经录制15秒，请删除一段后重新录制"));
        // With clips recorded, back shows the confirm dialog instead of finishing; only its ok
        // button finishes the recorder.
        tap(r, R.id.left_image);
        assertFalse(r.isFinishing());
        confirm(r);
        assertTrue(r.isFinishing());
    }

    static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    static void rows(RecyclerView rv, int n) {
        // Waits for both the adapter count and at least one laid-out child, because callers then
        // read rows with getChildAt.
        waitUntil(n + " rows", () -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
    }

    @Test
    public void levelTwoUsersRecordLonger() {
        RecordVideoActivity r = recorder("13800000004");
        clip(r, 16);
        // No activity is started, unlike for 13800000001, whose recorder opens the editor by
        // itself at 15s.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pickBackgroundMusic() throws Exception {
        RecordVideoActivity r = recorder("13800000001");
        tap(r, R.id.music_iv);
        MusicMainActivity main = openNext(MusicMainActivity.class);
        GridView categories = main.findViewById(R.id.classify_gv);
        waitUntil("categories", () -> categories.getChildCount() == 3);
        assertTrue(texts(main).containsAll(Arrays.asList("热门", "儿歌", "轻音乐")));
        // Item 1 is the second category, which opens its own list of two songs.
        categories.performItemClick(categories.getChildAt(1), 1, 0);
        MusicListActivity category = openNext(MusicListActivity.class);
        rows(category.findViewById(R.id.music_rv), 2);
        assertTrue(texts(category).containsAll(Arrays.asList("儿歌", "小星星", "摇篮曲")));
        // Finishing the category list brings the music main screen, still held in main, back to
        // the front.
        category.finish();

        RecyclerView hot = main.findViewById(R.id.music_rv);
        rows(hot, 4);
        // Row 2 of the hot list is 快乐出发, the song favourited here and opened as music 203 in
        // musicPage.
        assertEquals("快乐出发", ((TextView) hot.getChildAt(2).findViewById(R.id.music_name_tv)).getText().toString());
        hot.getChildAt(2).findViewById(R.id.collect_status_ib).performClick();
        waitUntil("collected", () -> AppServer.store().audioFavs.size() == 1);
        tap(main, R.id.my_collection_tv);
        // The favourites list shown after the my_collection tap is in the main screen's fragment
        // 1.
        RecyclerView favourites = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.music_rv);
        rows(favourites, 1);
        assertTrue(texts(main).contains("快乐出发"));
        favourites.getChildAt(0).findViewById(R.id.collect_status_ib).performClick();
        // Unfavouriting removes the store entry and also the row from the open list.
        waitUntil("uncollected", () -> AppServer.store().audioFavs.isEmpty() && favourites.getAdapter().getItemCount() == 0);

        tap(main, R.id.search_tv);
        SearchMusicActivity search = openNext(SearchMusicActivity.class);
        // Input of spaces only gets the empty-query toast, so blank input counts as empty.
        type(search, R.id.search_et, "  ");
        tap(search, R.id.search_tv);
        assertTrue(ShadowToast.showedToast("搜索内容不能为空"));
        type(search, R.id.search_et, "没有这首");
        tap(search, R.id.search_tv);
        waitUntil("no result", () -> texts(search).contains("没有搜到任何结果唉~"));
        type(search, R.id.search_et, "摇篮");
        tap(search, R.id.search_tv);
        RecyclerView found = search.findViewById(R.id.search_result_rv);
        rows(found, 1);
        // The row is selected before its confirm button is tapped. Confirming closes both the
        // search screen and the music main screen and fills in the recorder's model.
        found.getChildAt(0).findViewById(R.id.item_layout).performClick();
        found.getChildAt(0).findViewById(R.id.confirm_use_rl).performClick();
        waitUntil("music picked", () -> search.isFinishing() && main.isFinishing());
        RecordVideoModel model = field(r, "recordModel");
        assertEquals("摇篮曲", model.getMusicName());
        // The downloaded music file must match the server's f/music.wav byte for byte.
        assertArrayEquals(AppServer.store().files.get("f/music.wav"), Files.readAllBytes(new File(model.getMusicPath()).toPath()));

        clip(r, 6);
        tap(r, R.id.next_option_iv);
        Intent editor = nextStarted(15000);
        assertEquals(EditorVideoActivity.class.getName(), editor.getComponent().getClassName());
        RecordVideoModel edited = (RecordVideoModel) editor.getSerializableExtra("EditorVideoActivity.tag_transmit_data");
        // The chosen music id is carried into the model the editor receives.
        assertEquals(model.getMusicId(), edited.getMusicId());
        assertEquals(6, Project.duration(Project.read(edited.getVideoPath())) / 1000);
    }

    @Test
    public void musicPage() throws Exception {
        // Gives video 301 audio 203 before the recorder opens, so music 203 has works to list on
        // its page.
        AppServer.store().video(301).audioId = 203;
        RecordVideoActivity r = recorder("13800000001");
        tap(r, R.id.music_iv);
        RecyclerView hot = openNext(MusicMainActivity.class).findViewById(R.id.music_rv);
        rows(hot, 4);
        hot.getChildAt(2).findViewById(R.id.music_works_ib).performClick();
        WorksOriginalSoundActivity page = openNext(WorksOriginalSoundActivity.class);
        waitUntil("the music", () -> text(page, R.id.music_name_tv).equals("快乐出发"));
        assertEquals("乐队", text(page, R.id.auther_name_tv));
        RecyclerView hottest = page.findViewById(R.id.works_rv);
        rows(hottest, 2);
        // In hottest order the works' counts read 2 then 0; newest order reverses them.
        assertEquals(Arrays.asList("2", "0"), visibleTexts(hottest));
        tap(page, R.id.newest_tv);
        RecyclerView newest = page.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.works_rv);
        rows(newest, 2);
        assertEquals(Arrays.asList("0", "2"), visibleTexts(newest));

        tap(page, R.id.sound_cover_iv);
        // The first tap starts playback, which begins later; the second tap stops it at once.
        waitUntil("playing", () -> field(page, "isPlaying"));
        tap(page, R.id.sound_cover_iv);
        assertFalse(field(page, "isPlaying"));
        tap(page, R.id.right_image);
        waitUntil("collected", () -> ShadowToast.showedToast("收藏成功"));
        // audioFavs keys join the user id and the audio id with a colon, here 1:203.
        assertTrue(AppServer.store().audioFavs.containsKey("1:203"));
        tap(page, R.id.right_image);
        waitUntil("uncollected", () -> AppServer.store().audioFavs.isEmpty());

        tap(page, R.id.follow_shoot_iv);
        RecordVideoActivity follow = openNext(RecordVideoActivity.class);
        RecordVideoModel model = field(follow, "recordModel");
        // Follow-shoot opens a new recorder in follow mode with music 203 already downloaded, and
        // its music button is disabled.
        assertTrue(model.isFollowVideo());
        assertEquals(203, model.getMusicId());
        assertArrayEquals(AppServer.store().files.get("f/music.wav"), Files.readAllBytes(new File(model.getMusicPath()).toPath()));
        assertFalse(follow.findViewById(R.id.music_iv).isEnabled());
    }

    @Test
    public void stickerDialogAppliesAndClears() {
        RecordVideoActivity r = recorder("13800000001");
        // Shows the sticker dialog directly with argument 0 instead of through the face-effect
        // button.
        DynamicStickerMediator.newInstance(0).show(r.getSupportFragmentManager(), "sticker");
        View panel = dialog(r, "sticker").getDialog().getWindow().getDecorView();
        RecyclerView stickers = panel.findViewById(R.id.sticker_rv);
        waitUntil("stickers", () -> stickers.getChildCount() == 2);
        stickers.getChildAt(0).findViewById(R.id.sticker_iv).performClick();
        serveDownloads();
        waitUntil("sticker", () -> field(r, "dynamicPaster") != null);
        assertTrue(new File((String) field(field(r, "dynamicPaster"), "path"), "config.json").isFile());
        // Clearing the sticker resets dynamicPaster to null at once, without any wait.
        panel.findViewById(R.id.clear_sticker_iv).performClick();
        assertNull(field(r, "dynamicPaster"));
    }
}
