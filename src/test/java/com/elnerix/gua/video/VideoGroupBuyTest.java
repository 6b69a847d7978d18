/*
 * Robolectric tests of the shop panel on a video's detail screen and of the group-buy list, run
 * against teams and videos in the AppServer store. shopPanel logs in and waits for the bottom
 * button's label, so each test starts only once the panel has loaded. team seeds a team for video
 * 302 straight into the store, and list and texts read the rows of the group-buy pager's tabs. The
 * countdown test depends on timing: one team is added only after the main screen is up and ends
 * five seconds later, so its row must change while the test waits.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.GroupBuyInfoActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.ShopWebviewActivity;
import com.elnerix.gua.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import appserver.Store;

/** Buying or starting a group buy from a video's shop panel, and my group buys. */
@RunWith(RobolectricTestRunner.class)
public class VideoGroupBuyTest extends GuaTestBase {

    /**
     * The bottom button's label differs by video, so waiting for it also shows which mode the
     * panel opened in.
     */
    VideoDetailActivity shopPanel(long videoId, String button) {
        logIn("13800000001", "abc12345");
        VideoDetailActivity d = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", videoId));
        waitUntil("shop panel", () -> visibleTexts(d.getWindow().getDecorView()).contains(button));
        return d;
    }

    @Test
    public void buyOpensTheShopPage() {
        VideoDetailActivity d = shopPanel(305, "查看详情");
        assertTrue(visibleTexts(d.getWindow().getDecorView()).contains("积木玩具"));
        d.findViewById(R.id.bottom_button_tv).performClick();
        Intent shop = nextStarted(5000);
        assertEquals(ShopWebviewActivity.class.getName(), shop.getComponent().getClassName());
        // The shop page's address is built on Store.WAP, so it points into the store's web root.
        assertEquals(Store.WAP + "h5/shopping/index.html", shop.getStringExtra("ShopWebviewActivity.tag_show_url"));
    }

    @Test
    public void startGroupBuyThenInvite() {
        VideoDetailActivity d = shopPanel(302, "马上开团");
        d.findViewById(R.id.bottom_button_tv).performClick();
        waitUntil("team opened", () -> visibleTexts(d.getWindow().getDecorView()).contains("分享到微信 找人拼团"));
        // teams.get(0) relies on the store having no teams before this test, so the team just
        // opened comes first; its first member is user 1.
        Store.Team team = AppServer.store().teams.get(0);
        assertEquals(302, team.videoId);
        assertEquals(1L, (long) team.members.get(0));
        // One member and a label asking for two more imply a team of three.
        assertEquals("还差2人成团", ((TextView) d.findViewById(R.id.three_title_tv)).getText().toString());
        assertTrue(d.findViewById(R.id.count_down_tv).isShown());
        d.findViewById(R.id.bottom_button_tv).performClick();
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * created and end are in epoch millis; in the tests, a team whose end has passed shows as
     * failed, and one with three members shows as successful.
     */
    static void team(String id, long created, long end, long... members) {
        Store.Team t = new Store.Team();
        t.id = id;
        t.videoId = 302;
        t.created = created;
        t.end = end;
        for (long m : members) t.members.add(m);
        AppServer.store().teams.add(t);
    }

    static ListView list(GroupBuyInfoActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.buy_info_view_pager);
        pager.setCurrentItem(tab);
        // The wait checks the view of the fragment that getItem returns, so it relies on that
        // being the fragment the pager shows.
        waitUntil("tab " + tab, () -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.group_buy_lv);
    }

    @Test
    public void myGroupBuysWithTheirCountdowns() {
        long now = System.currentTimeMillis();
        // T-done has three members and ends a day from now; T-failed has one member and ended a
        // second ago.
        team("T-done", now - 3600_000L, now + Store.DAY, 1, 2, 3);
        team("T-failed", now - 7200_000L, now - 1000, 1);
        logIn("13800000001", "abc12345");
        MainActivity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.tab_my_bt).performClick();
        waitUntil("Me tab", () -> main.findViewById(R.id.my_group_buy_iv) != null);
        // T-open is added after the Me tab loads and ends five seconds after start, so it is still
        // open when the list loads and fails during the last wait.
        long start = System.currentTimeMillis();
        team("T-open", start, start + 5000, 1);
        main.findViewById(R.id.my_group_buy_iv).performClick();
        GroupBuyInfoActivity groups = openNext(GroupBuyInfoActivity.class);
        ListView all = list(groups, 0);
        // The test seeds three teams here, yet the tab shows 4 rows, so the store already holds
        // one more team for this user.
        waitUntil("all teams", () -> all.getAdapter().getCount() == 4);
        // getView with no convertView builds a new row; open is kept so that the last wait can
        // expect this same view to change its texts when its countdown runs out.
        View open = all.getAdapter().getView(0, null, all);
        assertEquals(Arrays.asList("拼团中", "儿童绘本套装", "还差2人", "拉人"), texts(open, R.id.hint_title_tv, R.id.goods_title_tv, R.id.rest_count_tv, R.id.bottom_tv));
        assertEquals(Arrays.asList("拼团成功", "复制暗号"), texts(all.getAdapter().getView(1, null, all), R.id.hint_title_tv, R.id.bottom_tv));
        assertEquals("拼团失败", texts(all.getAdapter().getView(2, null, all), R.id.hint_title_tv).get(0));
        waitUntil("countdown ended", () -> texts(open, R.id.hint_title_tv, R.id.bottom_tv).equals(Arrays.asList("拼团失败", "重新开团")));

        // Tab 2 lists only successful teams: T-done and one other.
        ListView done = list(groups, 2);
        waitUntil("successful teams", () -> done.getAdapter().getCount() == 2);
        done.getAdapter().getView(0, null, done).findViewById(R.id.bottom_tv).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying the code puts the team id on the clipboard.
        assertEquals("T-done", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        done.getAdapter().getView(0, null, done).findViewById(R.id.item_layout).performClick();
        // Tapping the row opens the detail screen of the team's video, 302.
        assertEquals(302L, openNext(VideoDetailActivity.class).getIntent().getLongExtra("VideoDetailActivity.tag_video_id", 0));
    }

    /**
     * Reads each id's text in the given order; every id must be a TextView inside the row, or the
     * lookup or the cast fails.
     */
    static List<String> texts(View row, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) row.findViewById(id)).getText().toString());
        return out;
    }
}
