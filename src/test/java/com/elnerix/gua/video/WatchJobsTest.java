/*
 * Exercises the full-screen swipe pager (VideoListActivity) and the single-video detail page
 * against data held in AppServer.store(). The pager tests reach it by tapping a card on a home
 * tab. Loading and playback are polled with waitUntil on a holder's player state or the shown
 * title. The detail tests then check counters and flags in the store directly.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.GlobalHintActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import appserver.AppServer;

/** Full-screen watching with swipes, and a video's detail page. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest extends VideoBase {

    @Test
    public void fullScreenVideoPlaysLoopsAndSwipesToTheNext() {
        MainActivity main = home("13800000001");
        RecyclerView grid = grid(tab(main, 0));
        waitItems(grid, 3);
        tapCard(grid, 0);
        VideoListActivity list = openNext(VideoListActivity.class);
        RecyclerView rv = list.findViewById(R.id.single_video_rv);
        // Also waits for more than one item, so there is a next video to swipe to.
        waitUntil("first video playing", () -> rv.getAdapter().getItemCount() > 1 && rv.findViewHolderForAdapterPosition(0) != null
                && state(rv.findViewHolderForAdapterPosition(0)) == PlayerState.Started);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.video_cover_iv).getVisibility());
        assertEquals("找到你啦 #10", shownTitle(list));
        // Runs the main looper one full clip length plus a second; a state still at Started shows
        // the clip looped instead of ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AliyunVodPlayer.DURATION_MS + 1000));
        assertEquals(PlayerState.Started, state(first));
        drag(rv, -rv.getHeight() * 0.6f);
        waitUntil("second video playing", () -> "早教游戏 #6".equals(shownTitle(list))
                && state(rv.findViewHolderForAdapterPosition(1)) == PlayerState.Started);
        // Once the pager has moved on, the first holder no longer reports any player state.
        assertNull(state(first));
    }

    @Test
    public void swipingPastTheLastVideoOfAPageLoadsTheNextPage() {
        addVideos("1001", 12);
        RecyclerView grid = grid(tab(home("13800000001"), 3));
        // Ten is one full page, because the server's page() slices lists by PAGE = 10 and sets
        // haveNext while more remain.
        waitItems(grid, 10);
        // Position 9 is the last card of that first page, so the next swipe has to cross the page
        // end.
        tapCard(grid, 9);
        VideoListActivity list = openNext(VideoListActivity.class);
        RecyclerView rv = list.findViewById(R.id.single_video_rv);
        waitUntil("the tapped video", () -> "更多视频 7".equals(shownTitle(list)));
        drag(rv, -rv.getHeight() * 0.6f);
        // Fifteen is the ten items of page one plus the five that the second-page request
        // appended.
        waitUntil("next page", () -> rv.getAdapter().getItemCount() == 15);
        drag(rv, -rv.getHeight() * 0.6f);
        // Adapter position 10 is the first entry of the second page.
        waitUntil("first video of page 2 playing", () -> "更多视频 8".equals(shownTitle(list))
                && state(rv.findViewHolderForAdapterPosition(10)) == PlayerState.Started);
    }

    @Test
    public void onMobileDataThePagerAsksBeforePlaying() {
        RecyclerView grid = grid(tab(home("13800000001"), 0));
        waitItems(grid, 3);
        network(ConnectivityManager.TYPE_MOBILE);
        tapCard(grid, 0);
        // The pager is built through an ActivityController rather than open(). The test can then
        // pause, stop, restart and resume it by hand around the hint activity that covers it.
        ActivityController<VideoListActivity> list = Robolectric.buildActivity(VideoListActivity.class, nextStarted(15000)).setup();
        RecyclerView rv = list.get().findViewById(R.id.single_video_rv);
        GlobalHintActivity hint = openNext(GlobalHintActivity.class);
        // While the hint is up, the first video is prepared but not started.
        assertEquals(PlayerState.Prepared, state(rv.findViewHolderForAdapterPosition(0)));
        list.pause().stop();
        hint.findViewById(R.id.ok_tv).performClick();
        list.restart().resume();
        waitUntil("playing", () -> state(rv.findViewHolderForAdapterPosition(0)) == PlayerState.Started);
    }

    @Test
    public void detailPageShowsAndPlaysTheVideoAndCountsTheViews() {
        login("13800000001");
        VideoDetailActivity detail = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 303L));
        // Here the mobile-data hint is a layout inside the detail page, not a separate activity;
        // playback stays at Prepared until ok_tv is tapped.
        waitUntil("the mobile data hint", () -> detail.findViewById(R.id.hint_layout).isShown());
        assertEquals(PlayerState.Prepared, state(detail));
        detail.findViewById(R.id.ok_tv).performClick();
        waitUntil("playing", () -> state(detail) == PlayerState.Started);
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("学校运动会 #3", "乐乐爸", "萌娃才艺秀")));
        assertEquals(View.GONE, detail.findViewById(R.id.video_cover_iv).getVisibility());
        // browse.json raises a race's pv by one per call, and detail.json does the same for a
        // video. These exact values therefore fail if the page sent either request twice.
        waitUntil("race view counted", () -> AppServer.store().races.get(401L).pv == 51);
        assertEquals(1, AppServer.store().video(303).pv);
        detail.findViewById(R.id.race_layout).performClick();
        // The race row's intent carries 401, the same race whose pv was just checked.
        assertEquals(401L, nextStarted(1000).getLongExtra("RaceDetailActivity.tag_race_id", 0));
    }

    @Test
    public void detailOfADeletedVideoSaysSoAndCloses() {
        login("13800000001");
        // A deleted video fails visible(), so videoArg answers with code 10012 and the very
        // message the toast is expected to show.
        AppServer.store().video(303).deleted = true;
        VideoDetailActivity detail = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 303L));
        waitUntil("closed", detail::isFinishing);
        assertEquals("视频已被删除", ShadowToast.getTextOfLatestToast());
    }
}
