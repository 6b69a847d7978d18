/*
 * Tests the share sheet reached from the full-screen VideoListActivity and from
 * VideoDetailActivity. The sheet is the app's latest PopupWindow, and opening it counts one share
 * in AppServer's store. Other people's videos offer report; one's own offer save, delete and
 * private. ShareAction.setNextShareCancel makes the next share end cancelled instead of
 * successful.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.PersonalCenterActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.activity.VideoListActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appserver.AppServer;

/** Share a video from the full-screen pager or the detail page. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends VideoBase {

    PopupWindow sheet() {
        // Requires the popup to be showing as well as present, since an earlier, dismissed sheet
        // can still be the latest one.
        waitUntil("share sheet", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void shareFromThePagerCountsAndSharesToWechat() {
        RecyclerView grid = grid(tab(home("13800000001"), 0));
        waitItems(grid, 3);
        tapCard(grid, 0);
        VideoListActivity list = openNext(VideoListActivity.class);
        RecyclerView rv = list.findViewById(R.id.single_video_rv);
        waitUntil("the video", () -> "找到你啦 #10".equals(shownTitle(list)));
        rv.getChildAt(0).findViewById(R.id.share_iv).performClick();
        View sheet = sheet().getContentView();
        assertTrue(visibleTexts(sheet).containsAll(Arrays.asList("微信", "朋友圈", "举报")));
        assertFalse(visibleTexts(sheet).contains("删除"));
        // Opening the sheet alone raises video 310's shareCnt to 1, before any channel is chosen.
        waitUntil("share counted", () -> AppServer.store().video(310).shareCnt == 1);
        sheet.findViewById(R.id.WX_button).performClick();
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // A finished share dismisses the sheet.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        rv.getChildAt(0).findViewById(R.id.share_iv).performClick();
        // Set after the sheet opens and before the QQ tap, so only that share is cancelled. The
        // reopened sheet still counts, which takes shareCnt to 2.
        ShareAction.setNextShareCancel();
        sheet().getContentView().findViewById(R.id.QQ_button).performClick();
        waitUntil("cancelled", () -> "分享已取消".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("counted again", () -> AppServer.store().video(310).shareCnt == 2);
    }

    @Test
    public void shareSheetOfMyOwnVideoOnTheDetailPageOffersOwnerOptions() {
        wifi();
        // 13800000002 owns video 306, so its sheet shows owner options and no report.
        login("13800000002");
        VideoDetailActivity detail = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 306L));
        waitUntil("detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("早教游戏 #6"));
        detail.findViewById(R.id.share_iv).performClick();
        View sheet = sheet().getContentView();
        assertTrue(visibleTexts(sheet).containsAll(Arrays.asList("微信", "保存本地", "删除", "私密")));
        assertFalse(visibleTexts(sheet).contains("举报"));
        waitUntil("share counted", () -> AppServer.store().video(306).shareCnt == 1);
        sheet.findViewById(R.id.WB_button).performClick();
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareInASecondPagerIsCountedOnce() {
        RecyclerView grid = grid(tab(home("13800000001"), 0));
        waitItems(grid, 3);
        tapCard(grid, 0);
        VideoListActivity first = openNext(VideoListActivity.class);
        waitUntil("the video", () -> "找到你啦 #10".equals(shownTitle(first)));
        ((RecyclerView) first.findViewById(R.id.single_video_rv)).getChildAt(0).findViewById(R.id.personal_info_ll).performClick();
        PersonalCenterActivity profile = openNext(PersonalCenterActivity.class);
        RecyclerView works = profile.findViewById(R.id.works_rv);
        waitUntil("works", () -> works.findViewById(R.id.item_layout) != null);
        works.findViewById(R.id.item_layout).performClick();
        VideoListActivity second = openNext(VideoListActivity.class);
        waitUntil("the work", () -> "找到你啦 #10".equals(shownTitle(second)));
        ((RecyclerView) second.findViewById(R.id.single_video_rv)).getChildAt(0).findViewById(R.id.share_iv).performClick();
        // Waits for idle network as well as for the count, so any second counting request has
        // landed before exactly 1 is asserted.
        waitUntil("share counted", () -> AppServer.store().video(310).shareCnt > 0 && networkIdle());
        // Two pagers are open on video 310, one above the other, yet a single share tap counts
        // only once.
        assertEquals(1, AppServer.store().video(310).shareCnt);
    }

    @Test
    public void withoutAnIconOfMyOwnNothingIsShared() {
        // User 1 has no icon: the share tap shows no sheet and counts nothing.
        AppServer.store().user(1).icon = null;
        wifi();
        login("13800000001");
        VideoDetailActivity detail = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 306L));
        waitUntil("detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("早教游戏 #6"));
        detail.findViewById(R.id.share_iv).performClick();
        waitUntil("requests done", VideoBase::networkIdle);
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertEquals(0, AppServer.store().video(306).shareCnt);
    }
}
