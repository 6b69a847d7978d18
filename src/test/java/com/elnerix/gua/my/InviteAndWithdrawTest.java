/*
 * Follows the invite reward from the Me tab through the rewards screen to payout account binding,
 * withdrawal and the records list. The fake server's user record is seeded or checked directly.
 * Store balances are in hundredths of a yuan, so 1500 shows as 15.00 and 2500 as 25.00. The second
 * test drives the reward screen through its own controller, so a lifecycle restart can make it
 * reload after the store changes.
 */
package com.elnerix.gua.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.MoneyAmountActivity;
import com.elnerix.gua.activity.RequestUserActivity;
import com.elnerix.gua.activity.SignInActivity;
import com.elnerix.gua.activity.WithdrawCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class InviteAndWithdrawTest extends MyBase {

    /** Me → sign-in → invite friends: the rewards screen, once it shows the balance. */
    RequestUserActivity rewards(String money) {
        // The Me tab's left image opens sign-in, whose invite entry opens the rewards screen. The
        // wait means the screen is returned only once it shows the given balance.
        me("13800000001").findViewById(R.id.left_image).performClick();
        openNext(SignInActivity.class).findViewById(R.id.invite_user_tv).performClick();
        RequestUserActivity invite = openNext(RequestUserActivity.class);
        waitUntil("balance", () -> text(invite, R.id.my_money_tv).equals(money));
        return invite;
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void inviteBindAlipayWithdrawAndSeeRecords() {
        Store.User me = AppServer.store().user(1);
        RequestUserActivity invite = rewards("25.00元");
        // Sharing reports success only through a toast, which the wait watches for.
        invite.findViewById(R.id.share_request_iv).performClick();
        invite.findViewById(R.id.share_wx_tv).performClick();
        waitUntil("invite shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        invite.findViewById(R.id.money_layout).performClick();
        WithdrawCashActivity bind = openNext(WithdrawCashActivity.class);
        assertEquals("提现绑定", text(bind, R.id.title_text));
        // A whitespace-only account does not open the confirm box, so hint_layout stays hidden.
        type(bind, R.id.alipay_account_et, "   ");
        bind.findViewById(R.id.bind_tv).performClick();
        assertFalse(shown(bind, R.id.hint_layout));
        type(bind, R.id.alipay_account_et, "mom@example.com");
        assertTrue(bind.findViewById(R.id.bind_tv).isEnabled());
        bind.findViewById(R.id.bind_tv).performClick();
        assertEquals("mom@example.com", text(bind, R.id.hint_content_tv));
        // Confirming saves the account, opens the reward screen and finishes the binding screen.
        bind.findViewById(R.id.ok_tv).performClick();
        WithdrawCashActivity reward = openNext(WithdrawCashActivity.class);
        assertEquals("mom@example.com", me.alipay);
        assertTrue(bind.isFinishing());

        waitUntil("reward balance", () -> text(reward, R.id.balance_tv).equals("25.00"));
        assertTrue(shown(reward, R.id.withdraw_tv));
        reward.findViewById(R.id.withdraw_tv).performClick();
        // Withdrawing pays out the whole 25.00, leaving 0 in the store and swapping the button for
        // the hint.
        waitUntil("withdrawn", () -> text(reward, R.id.balance_tv).equals("0.00"));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.balance);
        assertFalse(shown(reward, R.id.withdraw_tv));
        assertTrue(shown(reward, R.id.hint_withdraw_tv));

        reward.findViewById(R.id.right_text).performClick();
        MoneyAmountActivity records = openNext(MoneyAmountActivity.class);
        ListView list = records.findViewById(R.id.amount_lv);
        // Footer views are included in the adapter's count, so they are subtracted to count
        // records only.
        waitUntil("records", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        // Rows are built through the adapter with no recycled view, so they need not be laid out
        // on screen.
        View row = list.getAdapter().getView(0, null, list), older = list.getAdapter().getView(1, null, list);
        // The newest record, the withdrawal, comes first, above the invite reward it paid out.
        assertEquals("支付宝提现 -25.00", text(row, R.id.title_tv) + " " + text(row, R.id.money_tv));
        assertEquals("邀请成功-ID3 +25.00", text(older, R.id.title_tv) + " " + text(older, R.id.money_tv));
    }

    @Test
    public void withdrawNeedsTwentyYuanAndNoPendingRequest() {
        Store.User me = AppServer.store().user(1);
        me.alipay = "mom@example.com";
        me.balance = 1500;
        rewards("15.00元").findViewById(R.id.money_layout).performClick();
        // Builds the screen from the started intent through a controller, so it can be paused and
        // resumed later.
        ActivityController<WithdrawCashActivity> c = Robolectric.buildActivity(WithdrawCashActivity.class, nextStarted(5000)).setup();
        WithdrawCashActivity reward = c.get();
        waitUntil("balance", () -> text(reward, R.id.balance_tv).equals("15.00"));
        // A balance of 15.00 is under the 20 yuan needed, so the hint replaces the button.
        assertFalse(shown(reward, R.id.withdraw_tv));
        assertTrue(shown(reward, R.id.hint_withdraw_tv));
        assertEquals("满20元可提现", text(reward, R.id.hint_withdraw_tv));

        me.balance = 2500;
        me.withdrawalStatus = 1;
        // A full stop and restart makes the screen fetch the new balance and the pending status.
        c.pause().stop().restart().start().resume();
        waitUntil("balance", () -> text(reward, R.id.balance_tv).equals("25.00"));
        reward.findViewById(R.id.withdraw_tv).performClick();
        waitUntil("refused", () -> "提现申请处理中".equals(ShadowToast.getTextOfLatestToast()));
        // The pending request blocks the payout: the balance stays 2500 and the record count stays
        // at one.
        assertEquals(2500, me.balance);
        assertEquals(1, AppServer.store().money.size());
    }
}
