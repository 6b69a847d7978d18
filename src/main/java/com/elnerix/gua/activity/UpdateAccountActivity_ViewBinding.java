/*
 * Assigns each view field of an UpdateAccountActivity by looking up its resource id under a root
 * view, and sets all of them back to null on unbind. The constructor fills the same fields that
 * unbind clears, and unbind may succeed only once per binding.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class UpdateAccountActivity_ViewBinding<T extends UpdateAccountActivity> implements Unbinder {

    protected T target;

    /**
     * findRequiredViewAsType fails if an id is missing from the layout or its view has the wrong
     * class. The quoted field name appears in that error, so any layout change must keep every one
     * of these ids.
     */
    @UiThread
    public UpdateAccountActivity_ViewBinding(T target, View source) {
        // Kept so that unbind can reach the same activity's fields later.
        this.target = target;

        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
        target.scanPasswordIb = Utils.findRequiredViewAsType(source, R.id.scan_password_ib, "field 'scanPasswordIb'", ImageButton.class);
        target.phoneCodeEt = Utils.findRequiredViewAsType(source, R.id.phone_code_et, "field 'phoneCodeEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        target.resetPhoneLayout = Utils.findRequiredViewAsType(source, R.id.reset_phone_layout, "field 'resetPhoneLayout'", LinearLayout.class);
        target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
        target.oldScanIb = Utils.findRequiredViewAsType(source, R.id.old_scan_ib, "field 'oldScanIb'", ImageButton.class);
        target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
        target.newScanIb = Utils.findRequiredViewAsType(source, R.id.new_scan_ib, "field 'newScanIb'", ImageButton.class);
        target.updatePasswordLayout = Utils.findRequiredViewAsType(source, R.id.update_password_layout, "field 'updatePasswordLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
        target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
        target.passwordRl = Utils.findRequiredViewAsType(source, R.id.password_rl, "field 'passwordRl'", RelativeLayout.class);
    }

    /**
     * Nulls every bound field so the activity no longer holds references to its views. Callbacks
     * such as showProgressBar must check for null after this has run.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftImage = null;
        target.titleText = null;
        target.passwordEt = null;
        target.scanPasswordIb = null;
        target.phoneCodeEt = null;
        target.codeEt = null;
        target.getCodeTv = null;
        target.resetPhoneLayout = null;
        target.oldPasswordEt = null;
        target.oldScanIb = null;
        target.newPasswordEt = null;
        target.newScanIb = null;
        target.updatePasswordLayout = null;
        target.progressBar = null;
        target.okTv = null;
        target.passwordRl = null;

        // Dropping the target both releases the activity and makes any later unbind call fail.
        this.target = null;
    }

}
