/*
 * Robolectric tests for the home pager's feed pages: tab 0 is follow, 1 recommend, 2 shop and 3 a
 * category. Each test opens the home screen, picks a tab page and waits for grid items. It then
 * changes AppServer's store and drags the refresh layout to refresh or to load more. Tapping a
 * card must open VideoListActivity on the tapped video, or VideoDetailActivity from the shop tab.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import appserver.AppServer;
import appserver.Store;

/** The home tab's feeds. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends VideoBase {

    @Test
    public void recommendFeedPullsToRefreshAndLoadsMore() {
        MainActivity main = home("13800000001");
        View page = tab(main, 1);
        RecyclerView rv = grid(page);
        waitItems(rv, 10);
        waitUntil("the first card", () -> visibleTexts(page).indexOf("宝宝第一次走路 #1") == 0);
        // All requests must end before the store changes, so the first load cannot pick up the new
        // likes.
        waitUntil("requests done", VideoBase::networkIdle);
        // Four users like video 312, which puts 早教游戏 #12 first in the refreshed feed.
        for (long u = 1; u <= 4; u++) AppServer.store().likes.put(u + ":312", 1L);
        View refresh = page.findViewById(R.id.refresh_tl);
        // A positive drag pulls down to refresh; a negative drag at the end of the list pulls up
        // to load more.
        drag(refresh, 600);
        waitUntil("refreshed", () -> visibleTexts(page).indexOf("早教游戏 #12") == 0);
        rv.scrollToPosition(9);
        waitUntil("at the end", () -> !rv.canScrollVertically(1));
        drag(refresh, -600);
        waitItems(rv, 20);
        assertEquals(8, (int) AppServer.store().recommendCursor.get(1L));
        tapCard(rv, 0);
        VideoListActivity list = openNext(VideoListActivity.class);
        waitUntil("the tapped video first", () -> "早教游戏 #12".equals(shownTitle(list)));
    }

    @Test
    public void followFeedRefreshesAndOpensTheTappedVideo() {
        MainActivity main = home("13800000001");
        View page = tab(main, 0);
        RecyclerView rv = grid(page);
        waitItems(rv, 3);
        waitUntil("the cards", () -> visibleTexts(page).containsAll(Arrays.asList("找到你啦 #10", "早教游戏 #6", "小树老师")));
        waitUntil("requests done", VideoBase::networkIdle);
        // Following user 3 adds that user's videos, so the refresh grows the feed from 3 to 6
        // cards with the newest first.
        AppServer.store().follows.put("1:3", 1L);
        drag(page.findViewById(R.id.refresh_tl), 600);
        waitItems(rv, 6);
        waitUntil("the newest card first", () -> visibleTexts(page).indexOf("育儿小妙招 #11") == 0);
        tapCard(rv, 2);
        VideoListActivity list = openNext(VideoListActivity.class);
        waitUntil("the tapped video", () -> "宝宝第一次走路 #7".equals(shownTitle(list)));
    }

    @Test
    public void followFeedEmptyStateLeadsToRecommend() {
        MainActivity main = home("13800000004");
        View page = tab(main, 0);
        waitUntil("empty state", () -> page.findViewById(R.id.no_data_hint_layout).isShown());
        page.findViewById(R.id.to_recommend_list_tv).performClick();
        // The empty follow feed's link switches the pager to item 1, the recommend tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.home_page_view_pager)).getCurrentItem());
    }

    @Test
    public void categoryFeedPagesAndOpensTheTappedVideoOnItsPage() {
        // Adds 12 videos to category 1001 so its feed has more than one page: 10 items first, then
        // 14 in total after loading more.
        addVideos("1001", 12);
        MainActivity main = home("13800000001");
        View page = tab(main, 3);
        RecyclerView rv = grid(page);
        waitItems(rv, 10);
        rv.scrollToPosition(9);
        waitUntil("at the end", () -> !rv.canScrollVertically(1));
        drag(page.findViewById(R.id.refresh_tl), -600);
        waitItems(rv, 14);
        tapCard(rv, 12);
        VideoListActivity list = openNext(VideoListActivity.class);
        // Card 12 opens on its own video, so the list starts on the tapped item even past the
        // first page.
        waitUntil("video 12 of the category", () -> "更多视频 10".equals(shownTitle(list)));
        // a page that the pager let go, two tabs away, starts again at the first page
        View before = tab(main, 3);
        tab(main, 4);
        tab(main, 5);
        tab(main, 4);
        View after = tab(main, 3);
        // The pager destroyed tab 3 and built it again, so it is a new view that loads only the
        // first 10 again.
        assertNotSame(before, after);
        waitItems(grid(after), 10);
    }

    @Test
    public void shopFeedOpensTheVideoDetail() {
        MainActivity main = home("13800000001");
        View page = tab(main, 2);
        RecyclerView rv = grid(page);
        waitItems(rv, 2);
        waitUntil("the card", () -> visibleTexts(page).contains("育儿小妙招 #5"));
        tapCard(rv, 0);
        VideoDetailActivity detail = openNext(VideoDetailActivity.class);
        waitUntil("detail of video 305", () -> visibleTexts(detail.getWindow().getDecorView()).contains("育儿小妙招 #5"));
    }

    @Test
    public void recommendFeedOfflineOrEmptySaysSo() {
        login("13800000001");
        // With no active network the recommend tab shows the retry hint and sends no request, so
        // no cursor exists for user 1.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView hint = tab(open(new Intent(app, MainActivity.class)), 1).findViewById(R.id.no_data_hint_tv);
        assertTrue(hint.isShown());
        assertEquals("网络不给力，点击重试", hint.getText().toString());
        assertFalse(AppServer.store().recommendCursor.containsKey(1L));
        // Once every video is private, the recommend feed is empty when the app is back online.
        for (Store.Video v : AppServer.store().videos.values()) v.priv = 1;
        wifi();
        TextView empty = tab(open(new Intent(app, MainActivity.class)), 1).findViewById(R.id.no_data_hint_tv);
        waitUntil("no data", () -> empty.isShown() && "暂无数据".equals(empty.getText().toString()));
    }
}
