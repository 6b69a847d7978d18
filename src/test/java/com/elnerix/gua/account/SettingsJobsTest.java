package com.elnerix.gua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.AboutAppInfoActivity;
import com.elnerix.gua.activity.AccountManageActivity;
import com.elnerix.gua.activity.CommonWebviewActivity;
import com.elnerix.gua.activity.EditTextActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.SelectLoginWayActivity;
import com.elnerix.gua.activity.SetingActivity;
import com.elnerix.gua.activity.UpdateAccountActivity;
import com.elnerix.gua.fragment.MainMyFragment;
import com.elnerix.gua.util.PreferencesUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends GuaTestBase {

    /** Logged in, on Me → more options → settings, as the app reaches it. */
    private SetingActivity settings(String phone) {
        logIn(phone, "abc12345");
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.tab_my_bt).performClick();
        // Taps the profile's right image on every poll until a popup exists, because
        // MainMyFragment and its view may not be attached on the first check.
        waitUntil("my profile", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainMyFragment && f.getView() != null) f.getView().findViewById(R.id.right_image).performClick();
            }
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        // The popup's set entry is what opens SetingActivity.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.center_set_tv).performClick();
        return openNext(SetingActivity.class);
    }

    private <T extends Activity> T tap(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return openNext(next);
    }

    private static void toast(String text) {
        waitUntil(text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the tagged dialog, taps OK, then waits until it is gone so later checks see the
     * result of the confirmed action.
     */
    private static void confirm(Activity screen) {
        waitUntil("the dialog", () -> screen.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment") != null);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment");
        dialog.getView().findViewById(R.id.ok_tv).performClick();
        waitUntil("the dialog closed", () -> screen.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment") == null);
    }

    @Test
    public void changePassword() {
        UpdateAccountActivity update = tap(settings("13800000003"), R.id.safe_layout, UpdateAccountActivity.class);
        assertEquals("修改密码", text(update, R.id.title_text));
        type(update, R.id.old_password_et, "abc12345");
        type(update, R.id.new_password_et, "short12");
        // A seven-character new password keeps OK disabled.
        assertFalse(update.findViewById(R.id.ok_tv).isEnabled());
        type(update, R.id.old_password_et, "notmine99");
        type(update, R.id.new_password_et, "better2025");
        update.findViewById(R.id.ok_tv).performClick();
        toast("原密码错误");
        // A wrong old password must leave user 3's stored password unchanged.
        assertEquals("abc12345", AppServer.store().user(3).passwd);
        type(update, R.id.old_password_et, "abc12345");
        update.findViewById(R.id.ok_tv).performClick();
        toast("修改成功！");
        assertTrue(update.isFinishing());
        assertEquals("better2025", AppServer.store().user(3).passwd);
        // Logging in with the new password proves the server accepted the change.
        logIn("13800000003", "better2025");
        assertEquals(3, PreferencesUtils.getLong(app, "save_request_user_id_info"));
    }

    @Test
    public void accountManagement() {
        SetingActivity settings = settings("13800000003");
        // Clearing user 3's phone on the server makes the account screen report the phone as
        // unbound.
        AppServer.store().user(3).phone = null;
        settings.findViewById(R.id.account_layout).performClick();
        // Built through a controller rather than openNext so the test can pause and resume it at
        // will, which makes it reload the bind state.
        ActivityController<AccountManageActivity> screen = Robolectric.buildActivity(AccountManageActivity.class, nextStarted(5000)).setup();
        AccountManageActivity account = screen.get();
        waitUntil("the bind state", () -> "未绑定".equals(text(account, R.id.phone_status_tv)));
        assertEquals("未绑定", text(account, R.id.weixin_status_tv));
        UpdateAccountActivity bind = tap(account, R.id.phone_layout, UpdateAccountActivity.class);
        assertEquals("绑定手机号", text(bind, R.id.title_text));
        type(bind, R.id.phone_code_et, "13800000001");
        bind.findViewById(R.id.get_code_tv).performClick();
        // 13800000001 already belongs to another user, so no code is sent.
        toast("该手机号已被绑定");
        type(bind, R.id.phone_code_et, "13900000007");
        bind.findViewById(R.id.get_code_tv).performClick();
        toast("验证码已发送");
        type(bind, R.id.code_et, AppServer.verifyCode("13900000007", 2));
        bind.findViewById(R.id.ok_tv).performClick();
        toast("绑定成功！");
        assertEquals("13900000007", AppServer.store().user(3).phone);
        // Pausing and resuming makes the screen fetch the bind state again and show the new phone.
        screen.pause().resume();
        waitUntil("the bound phone", () -> "13900000007".equals(text(account, R.id.phone_status_tv)));
        UpdateAccountActivity change = tap(account, R.id.phone_layout, UpdateAccountActivity.class);
        // With a phone bound, the same entry opens the screen under its change-phone title instead
        // of the bind title.
        assertEquals("重置手机号", text(change, R.id.title_text));

        // wx-openid-1 is already user 1's, so binding it to user 3 is refused in a dialog and user
        // 3's wx stays null.
        UMShareAPI.setNextAuthResult(Collections.singletonMap("openid", "wx-openid-1"));
        account.findViewById(R.id.weixin_layout).performClick();
        waitUntil("the refusal", () -> account.getFragmentManager().findFragmentByTag("tag_custom_dialog_two_fragment") != null);
        View refusal = ((DialogFragment) account.getFragmentManager().findFragmentByTag("tag_custom_dialog_two_fragment")).getView();
        assertEquals("该第三方账号已绑定其他用户", ((TextView) refusal.findViewById(R.id.hint_content_tv)).getText().toString());
        assertNull(AppServer.store().user(3).wx);
        refusal.findViewById(R.id.know_tv).performClick();
        UMShareAPI.setNextAuthResult(Collections.singletonMap("openid", "wx-openid-3"));
        account.findViewById(R.id.weixin_layout).performClick();
        toast("绑定成功");
        assertEquals("wx-openid-3", AppServer.store().user(3).wx);
        waitUntil("WeChat bound", () -> "已绑定".equals(text(account, R.id.weixin_status_tv)));
    }

    @Test
    public void feedbackAboutAgreementCacheAndLogout() throws Exception {
        File cache = new File(app.getExternalFilesDir(null), "project_json/draft1.json");
        cache.getParentFile().mkdirs();
        // 300 × 1024 = 307200 bytes, about 0.29 MB, which the settings screen shows as "0.3 MB".
        Files.write(cache.toPath(), new byte[300 * 1024]);
        SetingActivity settings = settings("13800000002");
        EditTextActivity feedback = tap(settings, R.id.feedback_layout, EditTextActivity.class);
        type(feedback, R.id.feedback_et, "太短");
        type(feedback, R.id.contact_et, "wx:abc");
        feedback.findViewById(R.id.submit_tv).performClick();
        toast("最少5个字");
        type(feedback, R.id.feedback_et, "希望增加夜间模式");
        feedback.findViewById(R.id.submit_tv).performClick();
        toast("提交成功！");
        assertEquals("希望增加夜间模式", AppServer.store().feedbacks.get(0).get("content"));
        // Feedback is stored with the user id as a Long, hence 2L.
        assertEquals(2L, AppServer.store().feedbacks.get(0).get("userId"));

        assertTrue(text(tap(settings, R.id.app_description_layout, AboutAppInfoActivity.class), R.id.version_tv).startsWith("V"));
        CommonWebviewActivity agreement = tap(settings, R.id.protocol_layout, CommonWebviewActivity.class);
        assertEquals("用户协议", text(agreement, R.id.title_text));
        assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/h5/protocol/user.html"));

        assertEquals("0.3 MB", text(settings, R.id.cache_size_tv));
        settings.findViewById(R.id.clear_cache_layout).performClick();
        confirm(settings);
        assertEquals("0.0 MB", text(settings, R.id.cache_size_tv));
        // The size label updates at once, but the file itself is removed later, so its removal is
        // awaited.
        waitUntil("the cache cleared", () -> !cache.exists());

        // The token is kept before logout so the server's session for it can be checked
        // afterwards.
        String token = PreferencesUtils.getString(app, "save_request_token_info");
        settings.findViewById(R.id.quit_app_tv).performClick();
        confirm(settings);
        assertEquals(SelectLoginWayActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        assertNull(PreferencesUtils.getString(app, "save_request_token_info"));
        // Logout also ends the session on the server, not just the stored token on the device.
        waitUntil("the session ended on the server", () -> !AppServer.store().sessions.containsKey(token));
        assertTrue(settings.isFinishing());
    }
}
