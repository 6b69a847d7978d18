/*
 * Two tests start from the Me screen's right_image popup. One shares the profile to WeChat and
 * waits for the success toast. The other opens the customer-service dialog, checks its text and
 * confirms that OK copies the account id to the clipboard.
 */
package com.elnerix.gua.my;

import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elnerix.gua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAndServiceTest extends MyBase {

    @Test
    public void shareMyProfileToWeChat() {
        me("13800000001").findViewById(R.id.right_image).performClick();
        popup(R.id.share_tv).performClick();
        popup(R.id.WX_button).performClick();
        // The share result arrives asynchronously, so the latest toast is polled rather than
        // checked once.
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customerServiceCopiesTheWeChatId() {
        me("13800000001").findViewById(R.id.right_image).performClick();
        popup(R.id.custom_service_tv).performClick();
        // The dialog arrives through a fragment transaction and not at once, so the test waits for
        // its tag before casting it.
        waitUntil("dialog", () -> main.get().getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment") != null);
        DialogFragment dialog = (DialogFragment) main.get().getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment");
        View view = dialog.getView();
        assertEquals("客服VX：support_account01", text(view, R.id.hint_title_tv));
        view.findViewById(R.id.ok_tv).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The clipboard must hold only the bare id, without the label prefix shown in the dialog
        // title.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support_account01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
