/*
 * Binds the register screen's views to the fields of a RegisterActivity and clears them again, in
 * the Butter Knife binding pattern. The constructor looks up thirteen views in the given root view
 * by id, casts each to its widget type and writes it straight into the activity's field. unbind()
 * later sets the same thirteen fields to null and drops the stored target, so it can succeed only
 * once per binding.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Kept so unbind() can reach the same activity; it becomes null after unbind(), which marks the
   * binding as cleared.
   */
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here, and the quoted
    // field name goes into that error message.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.phoneCodeEt = Utils.findRequiredViewAsType(source, R.id.phone_code_et, "field 'phoneCodeEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.scanPasswordIb = Utils.findRequiredViewAsType(source, R.id.scan_password_ib, "field 'scanPasswordIb'", ImageButton.class);
    target.submitBt = Utils.findRequiredViewAsType(source, R.id.submit_bt, "field 'submitBt'", Button.class);
    target.protocolCb = Utils.findRequiredViewAsType(source, R.id.protocol_cb, "field 'protocolCb'", CheckBox.class);
    target.checkboxFl = Utils.findRequiredViewAsType(source, R.id.checkbox_fl, "field 'checkboxFl'", FrameLayout.class);
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    target.registerProtocolLl = Utils.findRequiredViewAsType(source, R.id.register_protocol_ll, "field 'registerProtocolLl'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() is rejected instead of passing silently, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.hintTv = null;
    target.phoneCodeEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.passwordEt = null;
    target.scanPasswordIb = null;
    target.submitBt = null;
    target.protocolCb = null;
    target.checkboxFl = null;
    target.protocolTv = null;
    target.registerProtocolLl = null;
    target.progressBar = null;

    this.target = null;
  }
}
