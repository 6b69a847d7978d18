/*
 * Robolectric tests of the video publishing flow: importing and trimming phone videos, making a
 * video from photos, editing filters, effects, music and cover, publishing, managing drafts, and
 * the publish main screen. A fake media store provider, registered before each test, holds the
 * video and image rows that the tests insert, so the material screen lists them. recorder() logs
 * in on its first call and keeps MainActivity in main, so trimmedVideo and later calls depend on
 * that first call. trim, pickMusic, publishPage and mentionFriend each drive one screen and hand
 * back what the next step needs. Results are read from the in-process AppServer store, from the
 * project JSON loaded through Project, and from VideoDraftDB.
 */
package com.elnerix.gua.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.qupai.project.Project;
import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.CutVideoActivity;
import com.elnerix.gua.activity.EditorVideoActivity;
import com.elnerix.gua.activity.EditorVideoCoverActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.MusicMainActivity;
import com.elnerix.gua.activity.NativeMaterialActivity;
import com.elnerix.gua.activity.PublishLastPageActivity;
import com.elnerix.gua.activity.PublishMainActivity;
import com.elnerix.gua.activity.PublishRaceActivity;
import com.elnerix.gua.activity.RecordVideoActivity;
import com.elnerix.gua.activity.RemindFriendListActivity;
import com.elnerix.gua.activity.VideoAuthorityActivity;
import com.elnerix.gua.activity.WorksDraftActivity;
import com.elnerix.gua.db.DraftEntity;
import com.elnerix.gua.db.VideoDraftDB;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.util.CopyResourceUtil;
import com.elnerix.gua.util.PageRelatedUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest extends GuaTestBase {

    /** The device's media store: rows that a test inserts through the ContentResolver. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The database is created in onCreate, and each query or insert picks its table from the
         * Uri.
         */
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            // SQLiteDatabase.create(null) gives an in-memory database, so the rows last only as
            // long as this provider instance.
            db = SQLiteDatabase.create(null);
            // Only the columns that the tests fill in exist, in both the video and the images
            // tables.
            for (String t : new String[]{"video", "images"})
                db.execSQL("create table " + t + "(_id integer primary key, _data text, duration integer, date_modified integer)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            // Path segment 1 names the table: for the Uri external/video/media it is "video", and
            // for external/images/media it is "images".
            return db.query(uri.getPathSegments().get(1), p, s, a, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues v) {
            // The new row id is appended to the Uri, so the first video insert returns
            // .../video/media/1, and a failed insert would give -1.
            return Uri.withAppendedPath(uri, "" + db.insert(uri.getPathSegments().get(1), null, v));
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void device() throws Exception {
        // Registering under MediaStore.AUTHORITY sends every ContentResolver call on MediaStore
        // Uris to this provider, and doing it before each test starts each test with empty tables.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A clip on the phone, in the media store. */
    void phoneVideo(String name, long ms, long date) throws Exception {
        File f = new File(app.getExternalFilesDir("DCIM"), name);
        // The clip file is written with the requested length, and the same milliseconds go into
        // the DURATION column so that the row and the file agree.
        Project.writeClip(f.getPath(), ms);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, f.getPath());
        v.put(MediaStore.Video.Media.DURATION, ms);
        // The date sets the listing order: in importVideoFromPhoneAndTrimIt, trip.mp4 (date 2) is
        // at grid row 0 and short.mp4 (date 1) at row 1, so the newest comes first.
        v.put(MediaStore.Video.Media.DATE_MODIFIED, date);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * Stays null until recorder first runs, and trimmedVideo relies on that to add its phone video
     * only once per test.
     */
    MainActivity main;

    /** The recorder as Main's centre button opens it (logs in the first time). */
    RecordVideoActivity recorder() throws Exception {
        // On the first call the test logs in, drops the intents started during login so that
        // openNext does not pick them up, opens Main and grants the camera, audio and storage
        // permissions.
        if (main == null) {
            logIn("13800000001", "abc12345");
            shadowOf(app).clearNextStartedActivities();
            main = open(new Intent(app, MainActivity.class));
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // These static click-time fields are zeroed on every call, so a publish-tab click is never
        // judged against an earlier click; saveDraft, for example, reaches recorder twice in one
        // test.
        for (String f : new String[]{"lastClickTime", "lastClickTime2"}) {
            Field field = PageRelatedUtil.class.getDeclaredField(f);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
        main.findViewById(R.id.tab_publish_ig).performClick();
        return openNext(RecordVideoActivity.class);
    }

    /**
     * Sends a down, move and up sequence 10 ms apart at a fixed y of 10, moving from fromX to toX.
     */
    static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** Picks a phone video on the material screen and trims it to about 12 s; the editor's intent. */
    Intent trim(NativeMaterialActivity material, int row) {
        GridView grid = material.findViewById(R.id.video_gv);
        // The grid's row view is built from the adapter and clicked directly, so no scrolling or
        // layout pass is needed.
        grid.getAdapter().getView(row, null, grid).findViewById(R.id.item_layout).performClick();
        CutVideoActivity cut = openNext(CutVideoActivity.class);
        // The window-focus change is delivered by hand before the cut screen's buttons are used.
        cut.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        cut.findViewById(R.id.next_text).performClick();
        // The untrimmed 20 s clip is over the limit, so the first next click must only show the 15
        // s maximum toast.
        assertTrue(ShadowToast.showedToast("最长15秒"));
        View bar = cut.findViewById(R.id.video_seek_bar);
        // Dragging from 60 px inside the right edge to the middle shortens the selection, which
        // importVideoFromPhoneAndTrimIt then finds between 5 and 16 s long.
        drag(bar, bar.getWidth() - 60, bar.getWidth() / 2f);
        cut.findViewById(R.id.next_text).performClick();
        // Up to 15000 ms are allowed for the editor to start after the trim.
        Intent editor = nextStarted(15000);
        assertEquals(EditorVideoActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(cut.isFinishing());
        return editor;
    }

    Intent trimmedVideo() throws Exception {
        // Only the first call in a test adds the 20 s clip, because main is still null then.
        if (main == null) phoneVideo("trip.mp4", 20000, 2);
        recorder().findViewById(R.id.native_resource_iv).performClick();
        return trim(openNext(NativeMaterialActivity.class), 0);
    }

    static JSONObject project(Intent intent, String key) {
        // The intent's RecordVideoModel carries the project path, and Project.read loads that
        // project as JSON.
        return Project.read(((RecordVideoModel) intent.getSerializableExtra(key)).getVideoPath());
    }

    @Test
    public void importVideoFromPhoneAndTrimIt() throws Exception {
        phoneVideo("short.mp4", 3000, 1);
        phoneVideo("trip.mp4", 20000, 2);
        recorder().findViewById(R.id.native_resource_iv).performClick();
        NativeMaterialActivity material = openNext(NativeMaterialActivity.class);
        GridView grid = material.findViewById(R.id.video_gv);
        // Two rows, one for each inserted video.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_layout).performClick();
        // The 3000 ms clip is under five seconds, so clicking it is refused with a toast and opens
        // no cut screen.
        assertTrue(ShadowToast.showedToast("暂不支持上传5秒以下的视频"));
        JSONObject clip = project(trim(material, 0), "EditorVideoActivity.tag_transmit_data").getJSONArray("clips").getJSONObject(0);
        long ms = clip.getLong("duration");
        // The trimmed clip must be within the window and must match the duration probed from its
        // source file, so the file itself was shortened and not just the project entry.
        assertTrue(ms > 5000 && ms < 16000);
        assertEquals(ms, Project.probe(clip.getString("source")));
    }

    @Test
    public void makeVideoFromPhotos() throws Exception {
        // Ten 1080x1920 JPEGs get dates 0 to 9, one more than the selection limit.
        for (int i = 0; i < 10; i++) {
            File f = new File(app.getExternalFilesDir("DCIM"), i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            v.put(MediaStore.Images.Media.DATE_MODIFIED, i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        recorder().findViewById(R.id.native_resource_iv).performClick();
        NativeMaterialActivity material = openNext(NativeMaterialActivity.class);
        material.findViewById(R.id.photo_tv).performClick();
        View next = material.findViewById(R.id.image_to_video_tv);
        GridView grid = material.findViewById(R.id.photo_gv);
        for (int i = 0; i < 10; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.checkbox_fl).performClick();
            // The next button appears only once three pictures are selected: at i = 2 the count is
            // three.
            assertEquals(i >= 2, next.isShown());
        }
        // The tenth selection is refused with the nine-picture limit toast.
        assertTrue(ShadowToast.showedToast("最多9张"));
        next.performClick();
        Intent editor = nextStarted(15000);
        assertEquals(EditorVideoActivity.class.getName(), editor.getComponent().getClassName());
        JSONObject project = project(editor, "EditorVideoActivity.tag_transmit_data");
        // Nine pictures make nine clips totalling 18000 ms, which is 2000 ms each.
        assertEquals(9, project.getJSONArray("clips").length());
        assertEquals(18000, Project.duration(project));
        assertTrue(new File(project.getJSONArray("clips").getJSONObject(8).getString("source")).isFile());
    }

    @Test
    public void editVideo() throws Exception {
        Intent intent = trimmedVideo();
        // The editor is opened only after the effect resources have been unpacked, since its
        // effect lists are built from them.
        waitUntil("effects unpacked", () -> !CopyResourceUtil.getAnimationFilterList().isEmpty());
        EditorVideoActivity editor = open(intent);
        editor.findViewById(R.id.tab_filter_tv).performClick();
        waitUntil("filter dialog", () -> editor.getSupportFragmentManager().findFragmentByTag("video_filter") != null);
        // The filter list lives in the dialog of a support DialogFragment and not in the
        // activity's own views.
        RecyclerView filters = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("video_filter")).getDialog().findViewById(R.id.effect_rv);
        waitUntil("filters", () -> filters.getAdapter().getItemCount() > 1 && filters.getChildCount() > 1);
        // Child 1 is picked, and the project's filter path is checked for "filter" afterwards.
        filters.getChildAt(1).performClick();
        editor.findViewById(R.id.tab_special_tv).performClick();
        RecyclerView effects = editor.findViewById(R.id.animation_effect_rv);
        waitUntil("effects", () -> effects.getChildCount() > 1);
        // Each of the first two effects is long-pressed, held for 1000 ms of main-looper time and
        // released. del_effect_ib then removes one, which leaves the single animation filter
        // expected below.
        for (int i = 0; i < 2; i++) {
            View effect = effects.getChildAt(i);
            effect.performLongClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            long t = SystemClock.uptimeMillis();
            effect.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        editor.findViewById(R.id.del_effect_ib).performClick();
        editor.findViewById(R.id.close_effect_tv).performClick();
        // Once music is picked, the music sound layout appears, and the weight of 80 set on its
        // bar must reach the project JSON.
        pickMusic(editor);
        assertTrue(editor.findViewById(R.id.music_sound_layout).isShown());
        ((SeekBar) editor.findViewById(R.id.music_weight_sb)).setProgress(80);
        editor.findViewById(R.id.next_text).performClick();
        Intent publish = nextStarted(15000);
        assertEquals(PublishLastPageActivity.class.getName(), publish.getComponent().getClassName());
        JSONObject effectsJson = project(publish, "PublishLastPageActivity.tag_transmit_data").getJSONObject("effects");
        assertTrue(effectsJson.getJSONObject("filter").getString("path").contains("filter"));
        assertEquals(1, effectsJson.getJSONArray("animationFilters").length());
        assertEquals(80, effectsJson.getJSONObject("music").getInt("weight"));
        PublishLastPageActivity page = publishPage(publish);
        ImageView cover = page.findViewById(R.id.cover_iv);
        // The composed cover is kept so that a later identity check can tell whether the cover was
        // replaced.
        Drawable composed = cover.getDrawable();
        page.findViewById(R.id.edit_cover_layout).performClick();
        // The cover editor is started for a result, and its intent is opened by hand as a real
        // activity.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        EditorVideoCoverActivity covers = open(pick.intent);
        View strip = covers.findViewById(R.id.cover_thumbnail_ll);
        // The wait lasts until the strip holds 8 thumbnails and the preview has an image.
        waitUntil("frames", () -> ((ViewGroup) strip).getChildCount() == 8 && ((ImageView) covers.findViewById(R.id.cover_iv)).getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // A release at the strip's midpoint selects the frame there, and idle runs the work it
        // posts.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, strip.getWidth() / 2f, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        covers.findViewById(R.id.right_text).performClick();
        // The result names the cover file, which must not be empty.
        String file = shadowOf(covers).getResultIntent().getStringExtra(EditorVideoCoverActivity.TAG_VIDEO_COVER);
        assertTrue(new File(file).length() > 0);
        // The result code and intent go back to the page as Android would return them, and the
        // cover must then become a different drawable.
        shadowOf(page).receiveResult(pick.intent, shadowOf(covers).getResultCode(), shadowOf(covers).getResultIntent());
        waitUntil("new cover", () -> cover.getDrawable() != composed);
    }

    /** Picks the first hot song on the music page that the editor opens. */
    void pickMusic(EditorVideoActivity editor) {
        editor.findViewById(R.id.tab_music_tv).performClick();
        MusicMainActivity music = openNext(MusicMainActivity.class);
        RecyclerView songs = music.findViewById(R.id.music_rv);
        waitUntil("music", () -> songs.getChildCount() > 0);
        songs.getChildAt(0).findViewById(R.id.item_layout).performClick();
        songs.getChildAt(0).findViewById(R.id.confirm_use_rl).performClick();
        // Confirming a song makes the music page finish, which is the signal that the music was
        // applied.
        waitUntil("music applied", music::isFinishing);
    }

    /** The publish page as the editor opens it, once composed (the phone's decoder gives the composed file's first frame). */
    PublishLastPageActivity publishPage(Intent intent) {
        // The composed file's path is registered with a 720x1280 first frame and matching size
        // metadata, so the page can read its cover and dimensions.
        String out = StorageUtils.getCacheDirectory(app).getAbsolutePath() + File.separator + "output_compose_video.mp4";
        ShadowMediaMetadataRetriever.addFrame(out, 0, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // The toast history is reset so that the composed-toast check cannot match a toast from an
        // earlier page.
        ShadowToast.reset();
        PublishLastPageActivity page = open(intent);
        waitUntil("composed", () -> ShadowToast.showedToast("合成成功"));
        return page;
    }

    void mentionFriend(PublishLastPageActivity page) {
        page.findViewById(R.id.hint_user_layout).performClick();
        RemindFriendListActivity friends = openNext(RemindFriendListActivity.class);
        ListView list = friends.findViewById(R.id.friend_lv);
        // The friend adapter arrives asynchronously, so the test waits until it has at least one
        // row.
        waitUntil("friends", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first friend is picked, which the publish page then shows as one mention tag.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_layout).performClick();
    }

    @Test
    public void publishVideo() throws Exception {
        EditorVideoActivity editor = open(trimmedVideo());
        pickMusic(editor);
        editor.findViewById(R.id.next_text).performClick();
        PublishLastPageActivity page = publishPage(nextStarted(15000));
        type(page, R.id.video_description_et, "海边的一天");
        // The description is 5 characters long, so the counter reads 5 out of 50.
        assertEquals("5/50", ((TextView) page.findViewById(R.id.des_count_tv)).getText().toString());
        mentionFriend(page);
        assertEquals(Arrays.asList("@小树老师"), visibleTexts(page.findViewById(R.id.hint_user_fl)));
        page.findViewById(R.id.publish_fl).performClick();
        waitUntil("published", page::isFinishing);
        Store st = AppServer.store();
        Store.Video v = st.videos.values().stream().filter(x -> "海边的一天".equals(x.desc)).findFirst().get();
        // The store maps the video's aliyunId to a file key, and the bytes stored there must equal
        // the composed file on the device.
        assertArrayEquals(Files.readAllBytes(new File(StorageUtils.getCacheDirectory(app), "output_compose_video.mp4").toPath()), st.files.get(st.vod.get(v.aliyunId)));
        // The icon value minus the Store.FILES prefix must be a stored file, so the cover was
        // uploaded as well.
        assertTrue(st.files.containsKey(v.icon.substring(Store.FILES.length())));
        // The mention is stored as user id 2, and audioId must match the song that pickMusic
        // chose.
        assertEquals(Arrays.asList(2L), v.shareUsers);
        assertEquals(201, v.audioId);
        assertEquals(0, v.priv);
        // The works count on the My tab must include the newly published video.
        main.findViewById(R.id.tab_my_bt).performClick();
        waitUntil("my works", () -> visibleTexts(main.getWindow().getDecorView()).contains("作品 4"));
    }

    WorksDraftActivity saveDraft(String text) throws Exception {
        // This path skips music, types the description and saves the draft. The page must then
        // finish and the draft list open.
        open(trimmedVideo()).findViewById(R.id.next_text).performClick();
        PublishLastPageActivity page = publishPage(nextStarted(15000));
        type(page, R.id.video_description_et, text);
        page.findViewById(R.id.save_draft_text).performClick();
        assertTrue(page.isFinishing());
        return openNext(WorksDraftActivity.class);
    }

    static boolean hintShown(Activity a) {
        // Pending transactions run first, so that a dialog committed just before is found by its
        // tag.
        a.getFragmentManager().executePendingTransactions();
        return a.getFragmentManager().findFragmentByTag("tag_custom_dialog_two_fragment") != null;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void saveAndManageDrafts() throws Exception {
        WorksDraftActivity drafts = saveDraft("第一稿");
        // The hint dialog appears on the first draft save only, and the second save must not show
        // it.
        assertTrue(hintShown(drafts));
        drafts.finish();
        drafts = saveDraft("第二稿");
        assertTrue(!hintShown(drafts));
        // The title counts the saved drafts.
        assertEquals("草稿箱（2）", title(drafts));
        ListView list = drafts.findViewById(R.id.draft_lv);
        // Row 0 is the newest draft, as the description check on the reopened page confirms.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_layout).performClick();
        PublishLastPageActivity page = publishPage(nextStarted(15000));
        assertEquals("第二稿", ((TextView) page.findViewById(R.id.video_description_et)).getText().toString());
        page.findViewById(R.id.scan_auth_layout).performClick();
        openNext(VideoAuthorityActivity.class).findViewById(R.id.self_scan_rl).performClick();
        // Choosing self-only viewing sets the label to private, and saving again stores private
        // status 1.
        assertEquals("私密", ((TextView) page.findViewById(R.id.video_scan_auth_tv)).getText().toString());
        page.findViewById(R.id.save_draft_text).performClick();
        drafts = openNext(WorksDraftActivity.class);
        List<DraftEntity> saved = VideoDraftDB.getInstance().queryAll();
        assertEquals(2, saved.size());
        assertEquals(1, saved.get(0).getPrivateStatus());
        list = drafts.findViewById(R.id.draft_lv);
        // Deleting list row 1, the older draft, must leave only the second draft in the database.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete_tv).performClick();
        assertEquals("第二稿", VideoDraftDB.getInstance().queryAll().get(0).getDescription());
        assertEquals(1, VideoDraftDB.getInstance().queryAll().size());
        // right_text asks to clear all drafts. Confirming empties the database and closes the
        // screen.
        drafts.findViewById(R.id.right_text).performClick();
        drafts.getFragmentManager().executePendingTransactions();
        ((android.app.DialogFragment) drafts.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment")).getDialog().findViewById(R.id.ok_tv).performClick();
        assertTrue(drafts.isFinishing());
        assertEquals(0, VideoDraftDB.getInstance().queryAll().size());
    }

    @Test
    public void publishMainScreen() throws Exception {
        phoneVideo("trip.mp4", 20000, 2);
        logIn("13800000001", "abc12345");
        shadowOf(app).clearNextStartedActivities();
        PublishMainActivity screen = open(new Intent(app, PublishMainActivity.class));
        ViewGroup lists = screen.findViewById(R.id.list_container_fl);
        // The first child of the list container is the hot music list, which loads asynchronously.
        waitUntil("hot music", () -> ((RecyclerView) lists.getChildAt(0).findViewById(R.id.music_rv)).getChildCount() > 0);
        screen.findViewById(R.id.my_collection_tv).performClick();
        // Favourites are keyed with the user id first, so the "1:" prefix counts user 1's songs,
        // and the second list must show exactly that many.
        long mine = AppServer.store().audioFavs.keySet().stream().filter(k -> k.startsWith("1:")).count();
        waitUntil("my music", () -> lists.getChildCount() == 2 && ((RecyclerView) lists.getChildAt(1).findViewById(R.id.music_rv)).getAdapter().getItemCount() == mine);
        screen.findViewById(R.id.native_upload_tv).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        // Refusing the first permission while granting the second must show the storage toast and
        // start nothing beyond the permission request itself.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.showedToast("使用存储卡权限未开启"));
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Once the permissions are granted, the same click leads to the material screen.
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        screen.findViewById(R.id.native_upload_tv).performClick();
        // Videos started from this screen, imported or recorded, carry fromWhere 1.
        assertEquals(1, ((RecordVideoModel) trim(openNext(NativeMaterialActivity.class), 0).getSerializableExtra("EditorVideoActivity.tag_transmit_data")).getFromWhere());
        screen.findViewById(R.id.top_race_ib).performClick();
        assertEquals(PublishRaceActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.record_video_tv).performClick();
        assertEquals(1, ((RecordVideoModel) nextStarted(1000).getSerializableExtra("RecordVideoActivity.tag_transmit_data")).getFromWhere());
    }

    @Test
    public void backAsksFirstAndPrivateVideoDropsMentions() throws Exception {
        open(trimmedVideo()).findViewById(R.id.next_text).performClick();
        PublishLastPageActivity page = publishPage(nextStarted(15000));
        page.findViewById(R.id.left_image).performClick();
        page.getFragmentManager().executePendingTransactions();
        // The back button first asks for confirmation, and cancelling must keep the page open.
        android.app.Dialog ask = ((android.app.DialogFragment) page.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment")).getDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("确定放弃作品发布？"));
        ask.findViewById(R.id.cancel_tv).performClick();
        assertTrue(!page.isFinishing());
        mentionFriend(page);
        page.findViewById(R.id.scan_auth_layout).performClick();
        openNext(VideoAuthorityActivity.class).findViewById(R.id.self_scan_rl).performClick();
        // Making the video private hides both the mention entry and the existing mention tags.
        assertTrue(!page.findViewById(R.id.hint_user_layout).isShown() && !page.findViewById(R.id.hint_user_fl).isShown());
        page.findViewById(R.id.publish_fl).performClick();
        waitUntil("published", page::isFinishing);
        Store st = AppServer.store();
        // The newest video by publish time is the one just published, and it must be private with
        // no mentions stored anywhere.
        Store.Video v = st.videos.values().stream().max((a, b) -> Long.compare(a.publishTime, b.publishTime)).get();
        assertEquals(1, v.priv);
        assertTrue(v.shareUsers.isEmpty() && st.ats.stream().noneMatch(a -> a.videoId == v.id));
    }
}
