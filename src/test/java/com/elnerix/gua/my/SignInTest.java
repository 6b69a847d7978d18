/*
 * Seeds user 1 in the store as having last signed one day ago, with a run of 2 days and 40
 * experience. It then drives SignInActivity through signing, the questionnaire link and the score
 * detail screen. The activity is built through an ActivityController so that the test can pause
 * and resume it later, and that step is what makes the questionnaire row refresh.
 */
package com.elnerix.gua.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.RaceWebviewActivity;
import com.elnerix.gua.activity.SignInActivity;
import com.elnerix.gua.activity.SignScoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends MyBase {

    @Test
    public void signInTodayContinuesTheRunAndAnswersTheQuestionnaire() {
        Store.User me = AppServer.store().user(1);
        // Setting the last sign-in one Store.DAY back makes today the next day of the run, so
        // signing extends it from 2 to 3 instead of restarting it.
        me.lastSign = System.currentTimeMillis() - Store.DAY;
        me.continuity = 2;
        me.exp = 40;
        me("13800000001").findViewById(R.id.left_image).performClick();
        // Building the activity from the started intent keeps the controller, which is needed for
        // the pause and resume further down.
        ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class, nextStarted(5000)).setup();
        SignInActivity sign = c.get();
        waitUntil("sign state", () -> text(sign, R.id.continuity_cnt_tv).equals("已连续签到2天"));
        assertEquals("当前经验 40", text(sign, R.id.user_exp_tv));
        assertEquals("签到", text(sign, R.id.sign_tv));

        sign.findViewById(R.id.sign_tv).performClick();
        waitUntil("signed", () -> text(sign, R.id.sign_tv).equals("已签到"));
        // Signing adds 15 to the seeded 40, giving the 55 checked on screen and in the store
        // record.
        assertEquals("签到成功，经验+15", ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到3天", text(sign, R.id.continuity_cnt_tv));
        assertEquals("当前经验 55", text(sign, R.id.user_exp_tv));
        // After a successful sign-in the button is disabled.
        assertFalse(sign.findViewById(R.id.sign_tv).isEnabled());
        assertEquals(55, me.exp);

        sign.findViewById(R.id.questionnaire_tv).performClick();
        Intent web = nextStarted(5000);
        assertEquals(RaceWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The questionnaire flag is set in the store while the web page is open, so it is polled.
        waitUntil("questionnaire answered", () -> me.questionnaire);
        // Pausing and resuming makes the screen reload its state, after which the questionnaire
        // row must be gone.
        c.pause().resume();
        waitUntil("questionnaire row hidden", () -> sign.findViewById(R.id.questionnaire_tv).getVisibility() == View.GONE);

        sign.findViewById(R.id.user_exp_tv).performClick();
        SignScoreDetailActivity detail = openNext(SignScoreDetailActivity.class);
        // A visible empty hint means the detail list came back with no entries.
        waitUntil("no details", () -> detail.findViewById(R.id.no_data_hint_tv).getVisibility() == View.VISIBLE);
    }
}
