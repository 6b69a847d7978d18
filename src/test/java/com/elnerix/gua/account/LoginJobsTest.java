package com.elnerix.gua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.LoginActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.RecommendCareActivity;
import com.elnerix.gua.activity.RegisterActivity;
import com.elnerix.gua.activity.SelectLoginWayActivity;
import com.elnerix.gua.util.PreferencesUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends GuaTestBase {

    /**
     * Opens the login choice directly, skipping the launcher chain.
     */
    private SelectLoginWayActivity choice() {
        return open(new Intent(app, SelectLoginWayActivity.class));
    }

    /**
     * Clicks a view and returns the screen that the click started, failing if a different class
     * opens.
     */
    private <T extends Activity> T tap(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return openNext(next);
    }

    /** The session the app keeps is one that the server holds for the user. */
    private void assertLoggedInAs(long userId) {
        String token = PreferencesUtils.getString(app, "save_request_token_info");
        // The saved token must map to this user in the server's sessions; a stale or made-up token
        // would give null and fail.
        assertEquals(Long.valueOf(userId), AppServer.store().sessions.get(token));
        assertEquals(userId, PreferencesUtils.getLong(app, "save_request_user_id_info"));
    }

    /** Shows the not-registered dialog; its OK opens registering. */
    private void assertNotRegisteredLeadsToRegister(Activity screen) {
        // The dialog is found by its fragment tag. Its title is the not-registered message, and OK
        // must start RegisterActivity with TAG_FROM_WHERE 1.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("tag_custom_dialog_three_fragment");
        assertEquals("手机号未注册", ((TextView) dialog.getView().findViewById(R.id.hint_title_tv)).getText().toString());
        dialog.getView().findViewById(R.id.ok_tv).performClick();
        RegisterActivity register = openNext(RegisterActivity.class);
        assertEquals(1, register.getIntent().getIntExtra(RegisterActivity.TAG_FROM_WHERE, 0));
    }

    @Test
    public void passwordLogin() {
        SelectLoginWayActivity choice = choice();
        LoginActivity login = tap(choice, R.id.phone_code_login_tv, LoginActivity.class);
        type(login, R.id.phone_code_et, "13800000003");
        // Seven characters keep submit disabled; the eight-character passwords typed later enable
        // it.
        type(login, R.id.password_et, "abc1234");
        assertFalse(login.findViewById(R.id.submit_bt).isEnabled());
        // the password starts hidden, and the eye shows it
        EditText password = login.findViewById(R.id.password_et);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // One tap on the eye icon swaps the password transformation off, so the typed text shows.
        login.findViewById(R.id.scan_password_ib).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(login, R.id.password_et, "wrongpass");
        login.findViewById(R.id.submit_bt).performClick();
        waitUntil("the refusal", () -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the refused password no token is stored, so nothing from the failed attempt counts
        // as a login.
        assertNull(PreferencesUtils.getString(app, "save_request_token_info"));
        type(login, R.id.password_et, "abc12345");
        login.findViewById(R.id.submit_bt).performClick();
        openNext(RecommendCareActivity.class);
        assertLoggedInAs(3);
        // A good login finishes both the login screen and the choice screen behind it, leaving
        // RecommendCareActivity on top.
        assertTrue(login.isFinishing() && choice.isFinishing());
    }

    @Test
    public void failedLoginRequestEndsTheWait() throws Exception {
        LoginActivity login = tap(choice(), R.id.phone_code_login_tv, LoginActivity.class);
        // Makes the login request fail, so the test checks the app's error path rather than a
        // server refusal.
        failRequests("/a/n/login.json");
        type(login, R.id.phone_code_et, "13800000003");
        type(login, R.id.password_et, "abc12345");
        login.findViewById(R.id.submit_bt).performClick();
        waitUntil("the failure shown", () -> "网络不稳定，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The progress bar must be hidden again and the screen left open for a retry.
        assertFalse(login.findViewById(R.id.progress_bar).isShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unregisteredPhoneIsOfferedRegistering() {
        LoginActivity login = tap(choice(), R.id.phone_code_login_tv, LoginActivity.class);
        type(login, R.id.phone_code_et, "13900000009");
        type(login, R.id.password_et, "abc12345");
        login.findViewById(R.id.submit_bt).performClick();
        waitUntil("the dialog", () -> login.getFragmentManager().findFragmentByTag("tag_custom_dialog_three_fragment") != null);
        assertNotRegisteredLeadsToRegister(login);
    }

    @Test
    public void codeLogin() {
        LoginActivity login = tap(choice(), R.id.code_login_layout, LoginActivity.class);
        TextView getCode = login.findViewById(R.id.get_code_tv);
        type(login, R.id.phone_code_et, "1390000000");
        // Ten digits keep the get-code button disabled; the eleventh enables it.
        assertFalse(getCode.isEnabled());
        type(login, R.id.phone_code_et, "13900000009");
        getCode.performClick();
        waitUntil("the not-registered dialog", () -> login.getFragmentManager().findFragmentByTag("tag_custom_dialog_three_fragment") != null);
        // Asking a code for an unregistered phone brings the dialog and leaves the button label as
        // it was, so no send was started.
        assertEquals("获取验证码", getCode.getText().toString());
        type(login, R.id.phone_code_et, "13800000002");
        getCode.performClick();
        waitUntil("the code sent", () -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a code is sent the button stays disabled until the code can be asked again.
        assertFalse(getCode.isEnabled());
        type(login, R.id.code_et, AppServer.lastVerifyCode("13800000002"));
        login.findViewById(R.id.submit_bt).performClick();
        openNext(RecommendCareActivity.class);
        assertLoggedInAs(2);
    }

    @Test
    public void weChatLogin() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-openid-new");
        profile.put("access_token", "t");
        profile.put("name", "wx");
        // The next WeChat auth returns this profile; its openid matches no user, so the server
        // answers with the not-registered toast.
        UMShareAPI.setNextAuthResult(profile);
        SelectLoginWayActivity choice = choice();
        choice.findViewById(R.id.weixin_login_layout).performClick();
        waitUntil("the server's message", () -> "该账号未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(choice.isFinishing());

        // wx-openid-1 belongs to user 1, so the same map reused with this openid logs that user
        // in.
        profile.put("openid", "wx-openid-1");
        UMShareAPI.setNextAuthResult(profile);
        choice.findViewById(R.id.weixin_login_layout).performClick();
        openNext(RecommendCareActivity.class);
        assertLoggedInAs(1);
        assertTrue(choice.isFinishing());
    }

    @Test
    public void followSuggestedPeopleAfterFirstLogin() {
        logIn("13800000001", "abc12345");
        RecommendCareActivity recommend = openNext(RecommendCareActivity.class);
        RecyclerView list = recommend.findViewById(R.id.recommend_list_rv);
        // Waits for both adapter items and laid-out children, since getChildAt below needs a bound
        // row.
        waitUntil("suggested people", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertTrue(visibleTexts(list).contains("官方小助手"));
        assertTrue(PreferencesUtils.getBoolean(app, "save_recommend_user_info"));
        // Follows the first suggested person; the server then holds key "1:4", pairing user 1 with
        // that person.
        list.getChildAt(0).findViewById(R.id.follow_status_iv).performClick();
        waitUntil("the follow", () -> AppServer.store().follows.containsKey("1:4"));
        // The icon must switch to the followed drawable, checked by the resource it was created
        // from.
        waitUntil("the followed icon", () -> shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.follow_status_iv)).getDrawable()).getCreatedFromResId() == R.mipmap.have_care_icon);
        recommend.findViewById(R.id.close_ib).performClick();
        openNext(MainActivity.class);
        assertTrue(recommend.isFinishing());
    }
}
