/*
 * Exercises Main's race tab and the followed-races list against seeded and added store data. pull
 * feeds a synthetic drag through the list's parent layout, which drives both load-more at the end
 * and refresh at the top. The browse test walks banners, the detail one of them opens, a video
 * cell, paging and refresh in one session, and each step relies on the list state the last one
 * left. racesIFollow checks the list built from raceFollows entries and the user's own races, then
 * the empty state for another user.
 */
package com.elnerix.gua.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.activity.RaceListActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.model.BannerModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RaceBrowseTest extends RaceBase {

    /** Drags the list up past its end or down past its start, as a user pulls to load more or to refresh. */
    static void pull(View layout, boolean up) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the bottom edge for up, or inside the top edge for down, and moves
        // 40 px per step, so ten steps travel 400 px from the starting point.
        float x = layout.getWidth() / 2f, y = up ? layout.getHeight() - 10 : 10, dy = up ? -40 : 40;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
        // The up event lands at the last move's position, 120 ms after the down event.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 10 * dy, 0));
    }

    @Test
    public void browseRacesBannersAndLoadMore() {
        // Ten extra races by user 2 give the list enough rows for a second page.
        for (int i = 1; i <= 10; i++) addRace(2, "小活动" + i);
        // A pv of 12345 must show as 1.2w, and the banner visit below must raise it to 12346.
        AppServer.store().races.get(401L).pv = 12345;
        AppServer.store().video(305).activityId = 401;
        AppServer.store().video(309).activityId = 401;
        MainActivity main = main("13800000001", true);
        View root = main.getWindow().getDecorView();
        RecyclerView list = main.findViewById(R.id.race_rv);
        waitUntil("hot list", () -> list.getAdapter().getItemCount() == 11);
        waitUntil("races and banners", () -> visibleTexts(root).containsAll(Arrays.asList("热门视频", "亲子运动会", "活动说明", "萌娃才艺秀", "1.2w")));

        ViewGroup pager = main.findViewById(R.id.race_banner_list);
        View[] raceBanner = new View[1];
        waitUntil("the race banner", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Each child view carries its BannerModel as a tag keyed by race_banner_list; the
                // child with abType 2 is the banner tapped next.
                if (((BannerModel) pager.getChildAt(i).getTag(R.id.race_banner_list)).getAbType() == 2) raceBanner[0] = pager.getChildAt(i);
            }
            return raceBanner[0] != null;
        });
        raceBanner[0].performClick();
        RaceDetailActivity detail = openNext(RaceDetailActivity.class);
        waitUntil("browse counted", () -> AppServer.store().races.get(401L).pv == 12346);
        waitUntil("detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("晒出宝宝的才艺"));

        main.findViewById(R.id.one_item_layout).performClick();
        Intent video = nextStarted(5000);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(301L, video.getLongExtra("VideoDetailActivity.tag_video_id", 0));
        // Scrolls to the last row first, so the pull starts with the list unable to scroll any
        // further down.
        list.scrollToPosition(10);
        waitUntil("list end", () -> !list.canScrollVertically(1));
        // The drag goes to the list's parent, which handles the pull gesture.
        pull((View) list.getParent(), true);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        waitUntil("last rows", () -> visibleTexts(root).contains("没有更多了"));
        assertTrue(visibleTexts(root).contains("小活动10"));

        // back at the top, the race with four videos still shows them and one "more" cell
        list.scrollToPosition(0);
        waitUntil("first race again", () -> list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView strip = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.race_video_rv);
        assertEquals(5, strip.getAdapter().getItemCount());
        // a refresh after the end was reached: the first page has more, so its last race is no footer
        pull((View) list.getParent(), false);
        waitUntil("first page again", () -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitUntil("first page's end", () -> !list.canScrollVertically(1));
        assertFalse(visibleTexts(root).contains("没有更多了"));
    }

    @Test
    public void racesIFollow() {
        // raceFollows entries take the form userId:raceId, so this marks race 402 as followed by
        // user 1, the account that main logs in below.
        AppServer.store().raceFollows.add("1:402");
        addRace(1, "我发起的活动");
        MainActivity main = main("13800000001", true);
        main.findViewById(R.id.four_item_layout).performClick();
        RaceListActivity mine = openNext(RaceListActivity.class);
        View root = mine.getWindow().getDecorView();
        waitUntil("followed races", () -> visibleTexts(root).contains("没有更多了"));
        List<String> texts = visibleTexts(root);
        assertTrue(texts.containsAll(Arrays.asList("我的关注", "我发起的活动", "亲子运动会")));
        // Race 401 is neither followed by nor created by user 1, so it must not appear.
        assertFalse(texts.contains("萌娃才艺秀"));

        // With no follows left and another account logged in, the list must show its empty hint.
        AppServer.store().raceFollows.clear();
        logIn("13800000002", "abc12345");
        RaceListActivity none = open(new Intent(app, RaceListActivity.class));
        waitUntil("empty hint", () -> visibleTexts(none.getWindow().getDecorView()).contains("暂无数据"));
    }
}
