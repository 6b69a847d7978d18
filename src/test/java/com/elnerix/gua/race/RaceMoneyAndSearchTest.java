/*
 * Covers three race side screens: the red-packet balance with Alipay binding and withdrawal, race
 * search with its saved history, and the page for a refused race application. The money test reads
 * the user record in the store to confirm each server effect, then reopens the screen to see the
 * state after withdrawal. The search test checks the history kept by SaveModelToSPUtil across a
 * reopened screen. text reads a TextView's current string.
 */
package com.elnerix.gua.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.activity.RaceRedMoneyActivity;
import com.elnerix.gua.activity.RefuseRaceApplyActivity;
import com.elnerix.gua.activity.SearchRaceActivity;
import com.elnerix.gua.util.SaveModelToSPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RaceMoneyAndSearchTest extends RaceBase {

    static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bindAlipayAndWithdrawRedPacket() {
        main("13800000001", false);
        RaceRedMoneyActivity money = open(new Intent(app, RaceRedMoneyActivity.class));
        // The store keeps this balance as 2500 and the screen shows ￥25.0, so the amount is held
        // in hundredths.
        waitUntil("balance", () -> text(money, R.id.money_count_tv).equals("￥25.0"));
        assertEquals("未绑定支付宝", text(money, R.id.bind_status_tv));
        money.findViewById(R.id.submit_tv).performClick();
        View withdraw = money.findViewById(R.id.submit_tv2);
        // Without a bound account, the withdraw button is shown but stays disabled.
        assertTrue(withdraw.isShown() && !withdraw.isEnabled());
        withdraw.performClick();
        money.findViewById(R.id.bind_layout).performClick();
        View bind = money.findViewById(R.id.bind_alipay_tv);
        assertTrue(bind.isShown() && !bind.isEnabled());
        // The spaces around the typed account are trimmed, as both the confirmation text and the
        // stored alipay value show.
        type(money, R.id.alipay_et, " pay@example.com ");
        assertTrue(bind.isEnabled());
        bind.performClick();
        assertEquals("绑定的支付宝账号为：\npay@example.com", text(money, R.id.hint_title_tv));
        money.findViewById(R.id.ok_tv).performClick();
        Store.User me = AppServer.store().user(1);
        waitUntil("bound", () -> "pay@example.com".equals(me.alipay) && "pay@example.com".equals(text(money, R.id.bind_status_tv)));
        assertEquals(2500, me.balance);
        // Binding alone enables withdraw, while the balance is still 2500.
        assertTrue(withdraw.isEnabled());
        withdraw.performClick();
        waitUntil("withdrawn", money::isFinishing);
        assertEquals("提现提交成功", ShadowToast.getTextOfLatestToast());
        // Withdrawing moves the whole balance out and sets withdrawalStatus to 1.
        assertEquals(0, me.balance);
        assertEquals(1, me.withdrawalStatus);

        RaceRedMoneyActivity again = open(new Intent(app, RaceRedMoneyActivity.class));
        // Reopened after the withdrawal, the screen shows a balance of ￥0 and a disabled entry
        // button, and the bound account remains.
        waitUntil("pending", () -> text(again, R.id.money_count_tv).equals("￥0"));
        assertFalse(again.findViewById(R.id.submit_tv).isEnabled());
        assertEquals("pay@example.com", text(again, R.id.bind_status_tv));
    }

    @Test
    public void searchRacesWithHistory() {
        main("13800000001", false);
        SearchRaceActivity search = open(new Intent(app, SearchRaceActivity.class));
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty query is refused before anything is saved, so no history exists yet.
        assertNull(SaveModelToSPUtil.getRaceSearchHistoryInfo());

        type(search, R.id.search_et, "才艺");
        search.findViewById(R.id.search_tv).performClick();
        ListView results = search.findViewById(R.id.search_result_lv);
        waitUntil("results", () -> results.isShown() && results.getChildCount() == 1);
        View row = results.getChildAt(0);
        assertEquals(Arrays.asList("萌娃才艺秀", "晒出宝宝的才艺"), visibleTexts(row));
        row.findViewById(R.id.item_layout).performClick();
        // Tapping the only result starts the detail for race 401 through its TAG_RACE_ID extra.
        assertEquals(401L, nextStarted(5000).getLongExtra(RaceDetailActivity.TAG_RACE_ID, 0));

        type(search, R.id.search_et, "没有的活动");
        search.findViewById(R.id.search_tv).performClick();
        waitUntil("no result", () -> visibleTexts(search.getWindow().getDecorView()).contains("没有搜索到您想要的内容"));
        // History keeps the newest query first, and it includes a query that found no results.
        assertEquals(Arrays.asList("没有的活动", "才艺"), SaveModelToSPUtil.getRaceSearchHistoryInfo());

        search.findViewById(R.id.clear_text_iv).performClick();
        SearchRaceActivity reopened = open(new Intent(app, SearchRaceActivity.class));
        RecyclerView history = reopened.findViewById(R.id.search_history_rv);
        waitUntil("history", () -> history.getChildCount() == 2);
        // Row 1 holds the older query, and tapping it fills the search box with that text.
        history.getChildAt(1).performClick();
        assertEquals("才艺", text(reopened, R.id.search_et));
        // Deleting history hides the panel and clears the saved list back to null.
        reopened.findViewById(R.id.del_history_tv).performClick();
        assertFalse(reopened.findViewById(R.id.history_ll).isShown());
        assertNull(SaveModelToSPUtil.getRaceSearchHistoryInfo());
        // emptied, the box shows the history panel again, without the deleted entries
        type(reopened, R.id.search_et, "");
        assertTrue(reopened.findViewById(R.id.history_ll).isShown());
        waitUntil("no history rows", () -> history.getChildCount() == 0);
    }

    @Test
    public void refuseRaceApply() {
        RefuseRaceApplyActivity apply = open(new Intent(app, RefuseRaceApplyActivity.class));
        assertTrue(visibleTexts(apply.getWindow().getDecorView()).contains("小明申请参加活动"));
        apply.findViewById(R.id.refuse_tv).performClick();
        assertEquals("哎呦，被拒绝了！", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
    }
}
