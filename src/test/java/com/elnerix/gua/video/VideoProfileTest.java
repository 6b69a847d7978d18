/*
 * Robolectric tests of another user's profile screen, run against the AppServer store. They reach
 * it from the author of video 303, check its header counts and grids, watch a disabled account
 * close it, and follow and unfollow. profile logs in, drops the screen that the login started and
 * opens the profile of the given user id; text and grid read a header label and the pages of the
 * works pager.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.PersonalCenterActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.fragment.WorksListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** Another user's profile with their works and likes, following and unfollowing them. */
@RunWith(RobolectricTestRunner.class)
public class VideoProfileTest extends GuaTestBase {

    static String text(PersonalCenterActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    /**
     * Page 0 holds the works and page 1 the likes, both reached through getItem of the pager's
     * adapter.
     */
    static RecyclerView grid(PersonalCenterActivity p, int page) {
        ViewPager pager = p.findViewById(R.id.works_vp);
        return ((WorksListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)).worksRv;
    }

    PersonalCenterActivity profile(long userId) {
        logIn("13800000001", "abc12345");
        // Clearing keeps the login's screen from being taken as the next started one.
        shadowOf(app).clearNextStartedActivities();
        return open(new Intent(app, PersonalCenterActivity.class).putExtra("PersonalCenterActivity.tag_user_id", userId));
    }

    @Test
    public void authorProfileShowsWorksAndLikes() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity d = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 303L));
        waitUntil("detail", () -> visibleTexts(d.getWindow().getDecorView()).contains("学校运动会 #3"));
        d.findViewById(R.id.personal_info_ll).performClick();
        PersonalCenterActivity p = openNext(PersonalCenterActivity.class);
        // Waiting on both the name and the works count makes sure the header has loaded before the
        // other labels are checked.
        waitUntil("profile", () -> text(p, R.id.name_tv).equals("乐乐爸") && text(p, R.id.one_item_tv).equals("作品 3"));
        assertEquals("你好，我是乐乐爸", text(p, R.id.sign_tv));
        assertEquals("喜欢 1", text(p, R.id.two_item_tv));
        // On someone else's profile the follow button shows and the group-buy entry stays hidden.
        assertTrue(p.findViewById(R.id.care_status_iv).isShown());
        assertFalse(p.findViewById(R.id.my_group_buy_iv).isShown());
        // Three works match the count in the header; the likes grid fills only after its tab is
        // tapped.
        waitUntil("works", () -> grid(p, 0).getAdapter().getItemCount() == 3);
        p.findViewById(R.id.two_item_tv).performClick();
        waitUntil("likes", () -> grid(p, 1).getAdapter().getItemCount() == 1);
    }

    @Test
    public void disabledAccountProfileCloses() {
        // The store's disabled flag is set before opening, so the profile refuses to load, shows a
        // toast and finishes.
        AppServer.store().user(3).disabled = true;
        PersonalCenterActivity p = profile(3);
        waitUntil("closed", p::isFinishing);
        assertEquals("该账号被禁用，无法查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAndUnfollowOnProfile() {
        PersonalCenterActivity p = profile(3);
        View follow = p.findViewById(R.id.care_status_iv);
        waitUntil("profile", () -> follow.isShown());
        follow.performClick();
        // Follows are keyed follower:followed, here 1:3; following hides the button.
        waitUntil("followed", () -> AppServer.store().follows.containsKey("1:3") && !follow.isShown());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.right_image).performClick();
        // While following, the popup from the right menu offers unfollow.
        View cared = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cared_tv);
        assertTrue(cared.isShown());
        cared.performClick();
        // Unfollowing removes the key and shows the follow button again.
        waitUntil("unfollowed", () -> !AppServer.store().follows.containsKey("1:3") && follow.isShown());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }
}
