package com.elnerix.gua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.LoginActivity;
import com.elnerix.gua.activity.RecommendCareActivity;
import com.elnerix.gua.activity.RegisterActivity;
import com.elnerix.gua.activity.SelectLoginWayActivity;
import com.elnerix.gua.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest extends GuaTestBase {

    /**
     * Waits until the latest toast shows exactly this text; the text also names the wait in
     * failure output.
     */
    private void toast(String text) {
        waitUntil(text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Types the phone and taps get-code; the outcome is read from the toast that follows.
     */
    private void askCode(RegisterActivity screen, String phone) {
        type(screen, R.id.phone_code_et, phone);
        screen.findViewById(R.id.get_code_tv).performClick();
    }

    @Test
    public void registerWithVerifyCode() {
        SelectLoginWayActivity choice = open(new Intent(app, SelectLoginWayActivity.class));
        choice.findViewById(R.id.register_tv).performClick();
        RegisterActivity register = openNext(RegisterActivity.class);
        askCode(register, "13800000004");
        // This phone already has a user, so no code is sent and the button label stays as it was.
        toast("该手机号已被绑定");
        assertEquals("获取验证码", ((android.widget.TextView) register.findViewById(R.id.get_code_tv)).getText().toString());
        askCode(register, "13900000001");
        toast("验证码已发送");
        type(register, R.id.code_et, AppServer.verifyCode("13900000001", 2));
        type(register, R.id.password_et, "new-pass 01");
        // The password field drops the space and hyphen: "new-pass 01" becomes "newpass01", and
        // the rule toast follows.
        assertEquals("newpass01", ((EditText) register.findViewById(R.id.password_et)).getText().toString());
        toast("密码由8-16位数字和字母组成");
        // This tap unticks the agreement, so the submit that follows is refused and the server
        // still has no user for the phone.
        register.findViewById(R.id.checkbox_fl).performClick();
        register.findViewById(R.id.submit_bt).performClick();
        toast("请同意用户协议");
        assertNull(AppServer.store().userByPhone("13900000001"));
        // Ticking it again lets the same submit through to RecommendCareActivity.
        register.findViewById(R.id.checkbox_fl).performClick();
        register.findViewById(R.id.submit_bt).performClick();
        openNext(RecommendCareActivity.class);
        Store.User user = AppServer.store().userByPhone("13900000001");
        assertEquals("newpass01", user.passwd);
        assertEquals(user.id, PreferencesUtils.getLong(app, "save_request_user_id_info"));
        assertTrue(register.isFinishing() && choice.isFinishing());
    }

    @Test
    public void resetForgottenPassword() {
        // TAG_FROM_WHERE 1 opens LoginActivity as reached from the login choice, the state in
        // which forget-password is offered.
        LoginActivity login = open(new Intent(app, LoginActivity.class).putExtra(LoginActivity.TAG_FROM_WHERE, 1));
        login.findViewById(R.id.forget_password_tv).performClick();
        RegisterActivity reset = openNext(RegisterActivity.class);
        askCode(reset, "13800000002");
        toast("验证码已发送");
        type(reset, R.id.code_et, AppServer.verifyCode("13800000002", 3));
        type(reset, R.id.password_et, "fresh2024");
        reset.findViewById(R.id.submit_bt).performClick();
        // Reset ends with a re-login toast and finishes the screen rather than logging in.
        toast("密码已重置请重新登录");
        assertTrue(reset.isFinishing());
        assertEquals("fresh2024", AppServer.store().user(2).passwd);
        // The new password must work for a real login and yield user 2's id.
        logIn("13800000002", "fresh2024");
        assertEquals(2, PreferencesUtils.getLong(app, "save_request_user_id_info"));
    }
}
