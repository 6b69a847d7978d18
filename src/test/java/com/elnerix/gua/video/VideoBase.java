/*
 * Shared helpers for the Robolectric video tests. They put the shadowed connectivity service on
 * Wi-Fi, log in against the AppServer store and drive the home screen's tabs and grids. They also
 * fake finger drags, seed extra videos into the store and read a player's state by reflection.
 * Helpers that touch the UI poll with waitUntil from GuaTestBase instead of asserting at once, so
 * a caller gets a view only after the app has loaded it.
 */
package com.elnerix.gua.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.activity.VideoListActivity;
import com.elnerix.gua.appbase.AppConstants;
import com.elnerix.gua.network.OkHttpClientManager;

import org.junit.After;
import org.junit.Before;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import appserver.AppServer;
import appserver.Store;

/** What the video tests share: the home tabs, the grids, finger drags and extra videos. */
abstract class VideoBase extends GuaTestBase {

    /** The mobile-data hint is a process-wide flag that a tap on its OK clears. */
    @Before
    @After
    public void showNetworkHint() {
        // Running both before and after each test resets the flag, so a test that dismissed the
        // hint neither leaks into the next test nor starts with the hint off.
        AppConstants.mIsShowNetworkHint = true;
    }

    /** Logs in on Wi-Fi (Robolectric's default network is mobile data) and opens the main screen. */
    MainActivity home(String phone) {
        wifi();
        login(phone);
        return open(new Intent(app, MainActivity.class));
    }

    /** Logs in with the seeded password and drops the screen that the login opened. */
    void login(String phone) {
        logIn(phone, "abc12345");
        // Without clearing, the screen that the login started would be the next started activity,
        // and a later lookup of the next started screen would return it instead of the one the
        // test's own tap opened.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Shorthand for a connected Wi-Fi network; see network.
     */
    void wifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Replaces the active network of the shadowed ConnectivityManager with a connected, available
     * one of the given ConnectivityManager type, such as TYPE_WIFI or TYPE_MOBILE, with subtype 0.
     */
    void network(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** No request of the app is queued or running. */
    static boolean networkIdle() {
        // Sums the running and queued calls on the dispatcher of the shared OkHttp client, so a
        // test can poll this with waitUntil until every request has finished before it checks
        // results.
        okhttp3.Dispatcher d = OkHttpClientManager.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() == 0;
    }

    /** Taps the home tab at index and returns the page's view. */
    static View tab(MainActivity main, int index) {
        // The tab bar's first child holds one view per tab, so index picks a tab by position; for
        // an index out of range getChildAt returns null and the click throws.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.top_tab_bar)).getChildAt(0);
        strip.getChildAt(index).performClick();
        ViewPager pager = main.findViewById(R.id.home_page_view_pager);
        // The pager may switch after the click returns, so this waits until its current item
        // equals index.
        waitUntil("tab " + index, () -> pager.getCurrentItem() == index);
        // Takes the activity's first support fragment as the home fragment; the page fragments
        // live in that fragment's child manager, not in the activity's.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager id>:<position>,
        // so a page that was never created has no fragment and the method fails with no page.
        Fragment p = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_page_view_pager + ":" + index);
        if (p != null && p.getView() != null) return p.getView();
        throw new AssertionError("no page " + index);
    }

    static RecyclerView grid(View page) {
        RecyclerView rv = page.findViewById(R.id.video_flow_rv);
        // A page carries one of two grid ids; the first lookup wins, and the result is null when
        // the page has neither.
        return rv != null ? rv : page.findViewById(R.id.follow_nearby_rv);
    }

    static void waitItems(RecyclerView rv, int n) {
        // Waits for exactly n, not at least n, so a list that loads more than n rows never
        // satisfies the wait.
        waitUntil(n + " items", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    static void tapCard(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only returns rows that are laid out, so the list is
        // scrolled first and then polled until the row is bound.
        rv.scrollToPosition(position);
        waitUntil("card " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
    }

    /** A finger drag of dy pixels on the view, from its middle. */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The coordinates are relative to the view, because the events go straight to the view's
        // own dispatchTouchEvent.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart split dy evenly: for dy = -500 the finger passes y-50, y-100 …
        // y-500 at t+10 … t+100, then lifts at t+120 on the end point.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static void addVideos(String category, int n) {
        // Each video gets a fresh id from st.next(), user 3 as author and an aliyunId built from
        // that id; the same aliyunId is mapped in st.vod to the sample file, so every added video
        // can be played.
        Store st = AppServer.store();
        for (int i = 0; i < n; i++) {
            Store.Video v = new Store.Video();
            v.id = st.next();
            v.userId = 3;
            v.aliyunId = "more-" + v.id;
            v.icon = Store.FILES + "f/cover.png";
            v.desc = "更多视频 " + i;
            v.category = category;
            // Publish times go back from now by 100 hours plus one hour per index, so i = 0 is 100
            // h old and i = 2 is 102 h old; later indexes are older.
            v.publishTime = System.currentTimeMillis() - (100 + i) * 3600 * 1000L;
            st.videos.put(v.id, v);
            st.vod.put(v.aliyunId, "f/video.mp4");
        }
    }

    /** The state of the player that a screen or a list row holds, or null when it holds none. */
    static PlayerState state(Object owner) {
        try {
            // Only a VideoDetailActivity is read through vodPlayer; any other owner must declare a
            // field named player on its own class, because getDeclaredField ignores inherited
            // fields.
            Field f = owner.getClass().getDeclaredField(owner instanceof VideoDetailActivity ? "vodPlayer" : "player");
            f.setAccessible(true);
            AliyunVodPlayer p = (AliyunVodPlayer) f.get(owner);
            return p == null ? null : p.getPlayerState();
        } catch (ReflectiveOperationException e) {
            // A missing field or a failed read becomes an unchecked exception and fails the test
            // instead of returning null.
            throw new RuntimeException(e);
        }
    }

    /** The title of the row that fills the screen. */
    static String shownTitle(VideoListActivity list) {
        RecyclerView rv = list.findViewById(R.id.single_video_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A row counts as shown when its top sits at the list's top edge and it has a title
            // view; when no row qualifies, as in the middle of a scroll, the method returns null.
            if (row.getTop() == 0 && row.findViewById(R.id.title_tv) != null) return ((TextView) row.findViewById(R.id.title_tv)).getText().toString();
        }
        return null;
    }
}
