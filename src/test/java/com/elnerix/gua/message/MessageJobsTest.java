/*
 * Covers the message tab, the fan, like, comment and mention lists, follow toggling, search and
 * push registration against the fake app server. Each test seeds or reads the server's store
 * directly. toMain logs in and backs out of the recommendation screen that follows login. The test
 * then clicks through views and waits until the screen reflects the server state. Icons are
 * compared by the resource they were created from and texts by what is visible under the decor
 * view, so every check matches what a user would see.
 */
package com.elnerix.gua.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.CareAndFollowerActivity;
import com.elnerix.gua.activity.HomepageMessageActivity;
import com.elnerix.gua.activity.HomepageSearchActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.MessageBlockListActivity;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.activity.RecommendCareActivity;
import com.elnerix.gua.activity.SearchUserActivity;
import com.elnerix.gua.db.RaceMessageDB;
import com.elnerix.gua.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends GuaTestBase {

    /**
     * The recommendation screen appears after login and must be left with back before the main
     * screen is the next screen started.
     */
    private MainActivity toMain(String phone) {
        logIn(phone, "abc12345");
        openNext(RecommendCareActivity.class).onBackPressed();
        return openNext(MainActivity.class);
    }

    private static void messageTab(MainActivity main) {
        main.findViewById(R.id.tab_message_bt).performClick();
        // The tab's content is created by the click, so its views are absent until this wait
        // succeeds.
        waitUntil("message tab", () -> main.findViewById(R.id.follower_message_ll) != null);
    }

    /**
     * Compares drawables by the resource id Robolectric records for them, because the drawable
     * objects themselves cannot be compared.
     */
    private static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private static boolean shows(Activity a, String text) {
        return visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void messageHomeShowsServerStateAndBadge() {
        MainActivity main = toMain("13800000001");
        View tab = main.findViewById(R.id.tab_message_bt);
        // The unread badge must show before the tab is opened, based on state the server already
        // holds for this user.
        waitUntil("new-message badge", () -> res(tab.getBackground()) == R.drawable.selector_message_main4);
        Store.Message msg = new Store.Message();
        msg.id = 3;
        msg.type = 2;
        msg.title = "新活动";
        msg.content = "快来参加";
        msg.time = System.currentTimeMillis();
        msg.activityId = 402;
        // The message is added after the badge check, so only opening the tab can fetch it.
        AppServer.store().messages.add(msg);
        tab.performClick();
        waitUntil("race message", () -> shows(main, "新活动"));
        ImageView follower = main.findViewById(R.id.follower_message_iv);
        assertEquals(R.mipmap.follower_have_message, res(follower.getDrawable()));
        // The fan, like and comment entries all open the same list screen, so only the screen
        // class is checked here.
        for (int id : new int[]{R.id.follower_message_ll, R.id.liked_message_ll, R.id.comment_message_ll}) {
            main.findViewById(id).performClick();
            assertEquals(MessageBlockListActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        }
        // Leaving the tab and reopening it is what turns the badge and the fan icon to their read
        // state.
        main.findViewById(R.id.tab_homepage_bt).performClick();
        tab.performClick();
        waitUntil("read badge", () -> res(tab.getBackground()) == R.drawable.selector_message_main2
                && res(follower.getDrawable()) == R.mipmap.follower_no_message);
        View row = ((ListView) main.findViewById(R.id.message_lv)).getChildAt(0);
        row.findViewById(R.id.item_layout).performClick();
        assertEquals(RaceDetailActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        row.findViewById(R.id.delete_bt).performClick();
        waitUntil("row deleted", () -> !shows(main, "新活动"));
        // Deleting the row also empties the local race-message table, not only the list.
        assertTrue(RaceMessageDB.getInstance().queryAllRaceMsgs(1).isEmpty());
    }

    @Test
    public void followerLikeAndCommentLists() {
        // Keys read follower:followed, so here user 3 follows user 1; following back below adds
        // the key 1:3.
        AppServer.store().follows.put("3:1", System.currentTimeMillis());
        MainActivity main = toMain("13800000001");
        messageTab(main);
        main.findViewById(R.id.follower_message_ll).performClick();
        MessageBlockListActivity fans = openNext(MessageBlockListActivity.class);
        waitUntil("fans", () -> shows(fans, "乐乐爸关注了你") && shows(fans, "小树老师关注了你"));
        ListView list = fans.findViewById(R.id.message_lv);
        // The follow icon on the first row follows that fan back, and the wait checks this in both
        // the store and the icon.
        list.getChildAt(0).findViewById(R.id.follow_status_iv).performClick();
        waitUntil("followed back", () -> AppServer.store().follows.containsKey("1:3")
                && res(((ImageView) list.getChildAt(0).findViewById(R.id.follow_status_iv)).getDrawable()) == R.mipmap.all_care_icon);
        list.getChildAt(0).findViewById(R.id.delete_bt).performClick();
        waitUntil("row removed", () -> !shows(fans, "乐乐爸关注了你"));
        main.findViewById(R.id.liked_message_ll).performClick();
        MessageBlockListActivity likes = openNext(MessageBlockListActivity.class);
        waitUntil("likes", () -> shows(likes, "乐乐爸赞了你的作品") && shows(likes, "小树老师赞了你的作品"));
        main.findViewById(R.id.comment_message_ll).performClick();
        MessageBlockListActivity comments = openNext(MessageBlockListActivity.class);
        waitUntil("comments", () -> shows(comments, "小树老师评论了你的作品") && shows(comments, "好可爱！"));
        ((ListView) comments.findViewById(R.id.message_lv)).getChildAt(0).findViewById(R.id.delete_bt).performClick();
        waitUntil("comment row removed", () -> !shows(comments, "好可爱！"));
    }

    @Test
    public void mentionsListAndDelete() {
        // Seeds two mentions, from users 2 and 3, with the second one second older. The newer
        // mention, from user 2, is therefore listed first.
        for (int i = 0; i < 2; i++) {
            Store.At at = new Store.At();
            at.id = 901 + i;
            at.targetId = 1;
            at.actorId = 2 + i;
            at.videoId = 302;
            at.content = "提到了你";
            at.time = System.currentTimeMillis() - i * 1000;
            AppServer.store().ats.add(at);
        }
        MainActivity main = toMain("13800000001");
        messageTab(main);
        main.findViewById(R.id.video_hint_message_ll).performClick();
        HomepageMessageActivity mentions = openNext(HomepageMessageActivity.class);
        waitUntil("mentions", () -> shows(mentions, "小树老师提到了你") && shows(mentions, "乐乐爸提到了你"));
        ListView list = mentions.findViewById(R.id.message_lv);
        // Removes the first row, the newer mention, which leaves one mention in the store.
        list.getChildAt(0).findViewById(R.id.delete_bt).performClick();
        waitUntil("deleted", () -> AppServer.store().ats.size() == 1 && !shows(mentions, "小树老师提到了你"));
        // After the store is cleared, the next delete targets a mention the server no longer has,
        // which must surface as a toast.
        AppServer.store().ats.clear();
        list.getChildAt(0).findViewById(R.id.delete_bt).performClick();
        waitUntil("gone on the server", () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushRegisterIdIsSentOnce() {
        toMain("13800000002");
        String id = cn.jpush.android.api.JPushInterface.getRegistrationID(app);
        // The wait needs both the id in user 2's server record and the local flag that marks it as
        // sent.
        waitUntil("register id sent", () -> id.equals(AppServer.store().user(2).registerId)
                && PreferencesUtils.getBoolean(app, "save_send jpush_id_info"));
    }

    @Test
    public void fansAndFollowsFollowAndUnfollow() {
        MainActivity main = toMain("13800000001");
        main.findViewById(R.id.tab_my_bt).performClick();
        waitUntil("me tab", () -> main.findViewById(R.id.follow_ll) != null);
        main.findViewById(R.id.follow_ll).performClick();
        CareAndFollowerActivity follows = openNext(CareAndFollowerActivity.class);
        waitUntil("follows", () -> shows(follows, "关注") && shows(follows, "小树老师") && shows(follows, "ID：2"));
        ListView list = follows.findViewById(R.id.user_lv);
        // The first row is user 2, who is followed at the start. The first click unfollows and the
        // second follows again, each checked through the key 1:2 and the icon.
        list.getChildAt(0).findViewById(R.id.follow_status_iv).performClick();
        waitUntil("unfollowed", () -> !AppServer.store().follows.containsKey("1:2")
                && res(((ImageView) list.getChildAt(0).findViewById(R.id.follow_status_iv)).getDrawable()) == R.mipmap.no_care_icon);
        list.getChildAt(0).findViewById(R.id.follow_status_iv).performClick();
        waitUntil("followed", () -> AppServer.store().follows.containsKey("1:2")
                && res(((ImageView) list.getChildAt(0).findViewById(R.id.follow_status_iv)).getDrawable()) == R.mipmap.all_care_icon);
        main.findViewById(R.id.follower_ll).performClick();
        CareAndFollowerActivity fans = openNext(CareAndFollowerActivity.class);
        waitUntil("fans", () -> shows(fans, "粉丝") && shows(fans, "小树老师"));
    }

    @Test
    public void searchUsersRacesAndMusic() {
        MainActivity main = toMain("13800000001");
        waitUntil("home tab", () -> main.findViewById(R.id.search_option_iv) != null);
        main.findViewById(R.id.search_option_iv).performClick();
        HomepageSearchActivity search = openNext(HomepageSearchActivity.class);
        // Whitespace-only input counts as empty and is refused with a toast.
        type(search, R.id.search_et, "  ");
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        type(search, R.id.search_et, "老师");
        search.findViewById(R.id.search_tv).performClick();
        waitUntil("users", () -> shows(search, "小树老师") && shows(search, "ID：2"));
        type(search, R.id.search_et, "亲子");
        // One search box feeds the user, race and music tabs, and the tab clicked decides which
        // search runs.
        search.findViewById(R.id.race_tv).performClick();
        waitUntil("races", () -> shows(search, "亲子运动会"));
        type(search, R.id.search_et, "星");
        search.findViewById(R.id.music_tv).performClick();
        // Also asserts that a non-matching title is absent, so the music list must be filtered,
        // not merely loaded.
        waitUntil("music", () -> shows(search, "小星星") && !shows(search, "晨光"));
    }

    @Test
    public void searchUserScreenChecksInput() {
        logIn("13800000003", "abc12345");
        SearchUserActivity search = open(new Intent(app, SearchUserActivity.class));
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // A number matches a user by ID, as the ID line in the result confirms.
        type(search, R.id.search_et, "4");
        search.findViewById(R.id.search_tv).performClick();
        waitUntil("user by id", () -> shows(search, "官方小助手") && shows(search, "ID：4"));
        type(search, R.id.search_et, "没有这个人");
        search.findViewById(R.id.search_tv).performClick();
        waitUntil("no result", () -> shows(search, "没有搜索到您想要的内容"));
    }
}
