/*
 * Robolectric tests that drive the race, shop and common web pages through their WebViews. Each
 * test opens a page from the main screen. It then asserts on the URL the shadowed WebView last
 * loaded and on the intents its client starts. web() and follow() find the view by R.id.webView,
 * so they work for any of the three activity types. follow() calls the client's
 * shouldOverrideUrlLoading directly, the way a link tapped inside the page would reach it.
 */
package com.elnerix.gua.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.CommonWebviewActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.activity.RaceWebviewActivity;
import com.elnerix.gua.activity.ShopWebviewActivity;
import com.elnerix.gua.util.ToggleActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RaceWebTest extends RaceBase {
    /**
     * Every expected page URL is built by appending a path to this base, and the asserts compare
     * those full strings with what the WebView loaded.
     */
    static final String WAP = "http://wap.videoapp.example/";

    static ShadowWebView web(android.app.Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView));
    }

    static boolean follow(android.app.Activity a, String url) {
        // Returns whether the client took the URL over. The tests expect true for two kinds of
        // link: app-scheme links, which start an activity, and plain page links, which the client
        // then loads into the same WebView itself.
        return web(a).getWebViewClient().shouldOverrideUrlLoading(a.findViewById(R.id.webView), url);
    }

    @Test
    public void racePageFromBannerLinksAndShare() {
        MainActivity main = main("13800000001", true);
        // The banner area is filled in later, so the test waits for the intro label before
        // tapping; an earlier click would hit an empty layout.
        waitUntil("banners", () -> visibleTexts(main.findViewById(R.id.three_item_layout)).contains("活动说明"));
        main.findViewById(R.id.three_item_layout).performClick();
        RaceWebviewActivity page = openNext(RaceWebviewActivity.class);
        assertEquals(WAP + "h5/activity/intro.html", web(page).getLastLoadedUrl());

        // An app-scheme link carrying activityId=402 must start RaceDetailActivity with 402 as a
        // long extra. nextStarted waits for that intent with a limit of 5000.
        assertTrue(follow(page, "huapener://activityApp?activityId=402"));
        Intent detail = nextStarted(5000);
        assertEquals(RaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(402L, detail.getLongExtra(RaceDetailActivity.TAG_RACE_ID, 0));
        // A link under WAP is also overridden, but the page stays open and loads it, so the last
        // loaded URL changes to the rule page.
        assertTrue(follow(page, WAP + "h5/activity/rule.html"));
        assertEquals(WAP + "h5/activity/rule.html", web(page).getLastLoadedUrl());

        // Fires the finished-load callbacks before the share tap, so the page is in the state it
        // would be in after a real load.
        web(page).performSuccessfulPageLoadClientCallbacks();
        page.findViewById(R.id.right_image).performClick();
        // The share sheet is the app's latest PopupWindow; tapping its WX button must end with the
        // success toast.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.WX_button).performClick();
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shopAndCommonPages() {
        MainActivity main = main("13800000001", false);
        ToggleActivityUtils.toShopWebviewActivity(main, WAP + "h5/shopping/index.html");
        ShopWebviewActivity shop = openNext(ShopWebviewActivity.class);
        assertEquals(WAP + "h5/shopping/index.html", web(shop).getLastLoadedUrl());
        assertTrue(follow(shop, "tmall://page/item?id=1"));
        assertEquals(WAP + "h5/shopping/index.html", web(shop).getLastLoadedUrl());
        assertTrue(follow(shop, WAP + "h5/shopping/item.html"));
        assertEquals(WAP + "h5/shopping/item.html", web(shop).getLastLoadedUrl());

        // Type 5 selects the level explanation page, which is titled 用户等级 and loads
        // h5/explain/level.html.
        ToggleActivityUtils.toCommonWebviewActivity(main, 5);
        CommonWebviewActivity common = openNext(CommonWebviewActivity.class);
        assertEquals("用户等级", ((TextView) common.findViewById(R.id.title_text)).getText().toString());
        assertEquals(WAP + "h5/explain/level.html", web(common).getLastLoadedUrl());
    }
}
