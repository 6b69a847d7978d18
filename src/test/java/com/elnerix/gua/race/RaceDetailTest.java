/*
 * Checks the race detail page's header, video tab and more-options menu, both for a viewer and for
 * the race's creator. moreOption reopens the popup on each call, so every menu action starts from
 * a fresh popup. Follow state is read back from the store's raceFollows set, and deletion from the
 * race record's deleted flag. The delete test also checks that Main's list drops the race and that
 * reopening the race reports it missing.
 */
package com.elnerix.gua.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.util.ToggleActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RaceDetailTest extends RaceBase {

    View moreOption(RaceDetailActivity detail, int id) {
        detail.findViewById(R.id.race_more_option).performClick();
        // Reads the view from the most recently shown popup, which is the one the tap just opened.
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void detailFollowUnfollowShare() {
        RaceDetailActivity detail = openDetail(main("13800000001", false), 401);
        View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("萌娃才艺秀", "官方小助手发起的活动", "才艺", "晒出宝宝的才艺")));
        waitUntil("race videos", () -> videoIds(detail, "hotestWorksFragment").equals(Arrays.asList(307L, 303L)));

        // User 1 did not create race 401, so the delete entry must stay hidden.
        assertFalse(moreOption(detail, R.id.delete_race_tv).isShown());
        View follow = moreOption(detail, R.id.uncare_race_tv);
        assertEquals("关注活动", ((TextView) follow).getText().toString());
        follow.performClick();
        waitUntil("followed", () -> AppServer.store().raceFollows.contains("1:401"));
        waitUntil("toast", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // After following, the menu offers unfollow under a different view id, so the menu is
        // opened again instead of reusing the follow view.
        View unfollow = moreOption(detail, R.id.cared_race_tv);
        assertEquals("取消关注", ((TextView) unfollow).getText().toString());
        unfollow.performClick();
        waitUntil("unfollowed", () -> !AppServer.store().raceFollows.contains("1:401") && "取消成功".equals(ShadowToast.getTextOfLatestToast()));

        // Storage is granted first, so the share flow runs through to the WX_button tap and its
        // success toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        moreOption(detail, R.id.share_tv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.WX_button).performClick();
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void creatorDeletesRace() {
        long id = addRace(1, "我的新活动").id;
        MainActivity main = main("13800000001", true);
        RecyclerView list = main.findViewById(R.id.race_rv);
        // The added race brings the hot list to 5 rows, which must fall to 4 after the delete
        // without Main being reopened.
        waitUntil("hot list", () -> list.getAdapter().getItemCount() == 5);
        RaceDetailActivity detail = openDetail(main, id);
        moreOption(detail, R.id.delete_race_tv).performClick();
        waitUntil("dialog", () -> detail.getFragmentManager().findFragmentByTag("tag_custom_dialog_three_fragment") != null);
        DialogFragment dialog = (DialogFragment) detail.getFragmentManager().findFragmentByTag("tag_custom_dialog_three_fragment");
        assertTrue(visibleTexts(dialog.getView()).contains("确定删除该活动？"));
        dialog.getView().findViewById(R.id.ok_tv).performClick();
        waitUntil("deleted", () -> AppServer.store().races.get(id).deleted && detail.isFinishing());
        assertEquals("活动已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getItemCount());
        // Opening the deleted race again must end in the not-exist toast instead of a loaded
        // detail.
        ToggleActivityUtils.toRaceDetailActivity(main, id, 2);
        openNext(RaceDetailActivity.class);
        waitUntil("gone", () -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
