/*
 * Runs one screen that, depending on an integer mode read from the launching Intent, either
 * changes the account password or binds or replaces the phone number. applyMode shows the matching
 * layout and creates the presenter, then bindListeners wires the click handler and five text
 * watchers. The watchers share boolean validity flags, and each one decides from the flags it
 * reads whether the submit and get-code buttons are enabled and tinted. Submitting hands the
 * trimmed field values to the presenter, which reports progress back through showProgressBar and
 * hideProgressBar.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.AccountBindModel;
import com.elnerix.gua.presenter.Presenter_AccountManage;
import com.elnerix.gua.presenter.mvpinterface.Inter_AccountManage;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ViewUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

public class UpdateAccountActivity extends BaseActivity implements View.OnClickListener, Inter_AccountManage {

    /**
     * Intent extra key for the mode. A missing extra reads as 0, which matches no case in
     * applyMode or submit, so the XML visibilities stay and submitting does nothing.
     */
    public static final String TAG_FROM_WHERE = "UpdateAccountActivity.tag_from_where";
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.scan_password_ib)
    ImageButton scanPasswordIb;
    @BindView(R.id.phone_code_et)
    EditText phoneCodeEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.reset_phone_layout)
    LinearLayout resetPhoneLayout;
    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.old_scan_ib)
    ImageButton oldScanIb;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.new_scan_ib)
    ImageButton newScanIb;
    @BindView(R.id.update_password_layout)
    LinearLayout updatePasswordLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.password_rl)
    RelativeLayout passwordRl;
    // 1: 修改密码, 2: 绑定手机号, 3: 重置手机号
    private int fromWhere;
    /**
     * Created once in applyMode and used by the get-code click and by submit, so it must exist
     * before any click can arrive.
     */
    private Presenter_AccountManage presenter;
    /**
     * Per-field validity flags, each written only by the watcher of its own field and read by the
     * others. A field counts as valid only after its watcher has run, so all start false.
     */
    private boolean passwordValid;
    private boolean phoneValid;
    private boolean newPasswordValid;
    private boolean oldPasswordValid;
    private boolean codeValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        // applyMode must run before bindListeners so that fromWhere and the presenter are set
        // before any watcher or click handler reads them.
        applyMode();
        bindListeners();
    }

    private void applyMode() {
        // Defaults to 0 when the extra is absent.
        fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE, 0);
        switch (fromWhere) {
            case 1:
                titleText.setText("修改密码");
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("请输入新密码（8-16位字母和数字）");
                // Index 6 is where the parenthesised length rule starts after the leading prompt,
                // so only that tail is drawn at 11sp. sp2px converts to pixels because this
                // AbsoluteSizeSpan constructor takes a pixel size.
                builder.setSpan(new AbsoluteSizeSpan(PageRelatedUtil.sp2px(this, 11.0f)), 6, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                newPasswordEt.setHint(builder);
                updatePasswordLayout.setVisibility(View.VISIBLE);
                resetPhoneLayout.setVisibility(View.GONE);
                break;
            case 2:
                titleText.setText("绑定手机号");
                phoneCodeEt.setHint("请输入手机号码");
                resetPhoneLayout.setVisibility(View.VISIBLE);
                updatePasswordLayout.setVisibility(View.GONE);
                // Only mode 2 hides the password row, so binding asks for phone and code alone
                // while mode 3 also asks for the password.
                passwordRl.setVisibility(View.GONE);
                break;
            case 3:
                titleText.setText("重置手机号");
                phoneCodeEt.setHint("请输入新手机号码");
                resetPhoneLayout.setVisibility(View.VISIBLE);
                updatePasswordLayout.setVisibility(View.GONE);
                break;
        }
        // The null check keeps an existing presenter if applyMode runs again.
        if (presenter == null) {
            presenter = new Presenter_AccountManage(this, this);
        }

    }

    private void bindListeners() {
        // Both buttons start disabled and only a watcher can enable them, once its field and the
        // fields it checks are valid.
        okTv.setEnabled(false);
        getCodeTv.setEnabled(false);
        leftImage.setOnClickListener(this);
        okTv.setOnClickListener(this);
        scanPasswordIb.setOnClickListener(this);
        oldScanIb.setOnClickListener(this);
        newScanIb.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trim, so "abcd1234" (8) enables the button but " abc1234
                // " (7 after trim) keeps it disabled.
                String newPassword = newPasswordEt.getText().toString().trim();
                if (newPassword == null || newPassword.equals("") || newPassword.length() < 8) {
                    newPasswordValid = false;
                    okTv.setEnabled(false);
                    okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.colorffffff_60));
                    okTv.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
                } else {
                    newPasswordValid = true;
                    // The button is enabled only when the old password is valid too. If it is not,
                    // the button keeps the disabled state set when that field last turned invalid.
                    if (newPasswordValid && oldPasswordValid) {
                        okTv.setEnabled(true);
                        okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_ffffff));
                        okTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    }
                }
            }
        });
        oldPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same 8-character minimum as the new password, with the same pairing rule.
                String oldPassword = oldPasswordEt.getText().toString().trim();
                if (oldPassword == null || oldPassword.equals("") || oldPassword.length() < 8) {
                    oldPasswordValid = false;
                    okTv.setEnabled(false);
                    okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.colorffffff_60));
                    okTv.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
                } else {
                    oldPasswordValid = true;
                    if (newPasswordValid && oldPasswordValid) {
                        okTv.setEnabled(true);
                        okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_ffffff));
                        okTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    }
                }
            }
        });
        phoneCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bolds the typed number only while the field is non-empty, so the hint stays in
                // normal weight.
                String phoneNumber = phoneCodeEt.getText().toString().trim();
                if (phoneNumber == null || phoneNumber.equals("")) {
                    phoneCodeEt.getPaint().setFakeBoldText(false);
                } else {
                    phoneCodeEt.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = phoneCodeEt.getText().toString().trim();
                // Only the length is checked: exactly 11 characters after trim. Any other length
                // disables both get-code and submit.
                if (phoneNumber == null || phoneNumber.equals("") || phoneNumber.length() != 11) {
                    phoneValid = false;
                    getCodeTv.setEnabled(false);
                    getCodeTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_6e51cc_50));
                    getCodeTv.setBackgroundResource(R.drawable.color_6e51cc_50_30px_stroke_shape);
                    okTv.setEnabled(false);
                    okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.colorffffff_60));
                    okTv.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
                } else {
                    phoneValid = true;
                    // Mode 3 also needs a valid password. Mode 2 skips that flag because its
                    // password row is hidden, and mode 1 never enables submit from here.
                    if (fromWhere == 3 && phoneValid && passwordValid && codeValid) {
                        okTv.setEnabled(true);
                        okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_ffffff));
                        okTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    } else if (fromWhere == 2 && phoneValid && codeValid) {
                        okTv.setEnabled(true);
                        okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_ffffff));
                        okTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    }

                    // Get-code becomes active on any 11-character number, whatever the mode or the
                    // other flags.
                    getCodeTv.setEnabled(true);
                    getCodeTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_6e51cc));
                    getCodeTv.setBackgroundResource(R.drawable.color_6e51cc_30px_stroke_shape);
                }
            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String passwordNumber = passwordEt.getText().toString().trim();
                if (passwordNumber == null || passwordNumber.equals("") || passwordNumber.length() < 8) {
                    passwordValid = false;
                    okTv.setEnabled(false);
                    okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.colorffffff_60));
                    okTv.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
                } else {
                    passwordValid = true;
                    // Unlike the phone and code watchers, this one does not test fromWhere. It
                    // needs the phone, password and code flags all true.
                    if (phoneValid && passwordValid && codeValid) {
                        okTv.setEnabled(true);
                        okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_ffffff));
                        okTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    }
                }
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = codeEt.getText().toString().trim();
                if (code == null || code.equals("")) {
                    codeEt.getPaint().setFakeBoldText(false);
                } else {
                    codeEt.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = codeEt.getText().toString().trim();
                // A code counts as valid from 4 characters. The same per-mode rule as in the phone
                // watcher then decides submit.
                if (code == null || code.equals("") || code.length() < 4) {
                    codeValid = false;
                    okTv.setEnabled(false);
                    okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.colorffffff_60));
                    okTv.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
                } else {
                    codeValid = true;
                    if (fromWhere == 3 && phoneValid && passwordValid && codeValid) {
                        okTv.setEnabled(true);
                        okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_ffffff));
                        okTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    } else if (fromWhere == 2 && phoneValid && codeValid) {
                        okTv.setEnabled(true);
                        okTv.setTextColor(ContextCompat.getColor(UpdateAccountActivity.this, R.color.color_ffffff));
                        okTv.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.ok_tv:
                // 提交按钮
                submit();
                break;
            case R.id.get_code_tv:
                // 请求验证码
                ViewUtils.hideIMEInThisActivity(this);
                String phoneNumber = phoneCodeEt.getText().toString().trim();
                // Only emptiness is checked here. The button is enabled only for 11-character
                // input, so a shorter number cannot reach the presenter this way.
                if (phoneNumber.equals("")) {
                    ToastUtils.showInCenter(this, "请输入手机号");
                } else {
                    // The timer is attached to getCodeTv before it is started. The code is then
                    // requested for the trimmed number with the same constant second argument in
                    // every mode.
                    presenter.setCountDownTimer(getCodeTv);
                    presenter.startTimer();
                    presenter.sendCode(phoneNumber, 2);
                }
                break;
            case R.id.scan_password_ib:
                // 密码显示切换按钮
                if (passwordEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    scanPasswordIb.setImageResource(R.mipmap.password_open);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEt.getPaint().setFakeBoldText(true);
                } else {
                    scanPasswordIb.setImageResource(R.mipmap.password_close);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.old_scan_ib:
                // 修改密码：旧密码显示切换按钮
                if (oldPasswordEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    oldScanIb.setImageResource(R.mipmap.password_open);
                    oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldScanIb.setImageResource(R.mipmap.password_close);
                    oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.new_scan_ib:
                // 修改密码：新密码显示切换按钮
                if (newPasswordEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    newScanIb.setImageResource(R.mipmap.password_open);
                    newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordEt.getPaint().setFakeBoldText(true);
                } else {
                    newScanIb.setImageResource(R.mipmap.password_close);
                    newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * Mode 1 sends the old and new passwords. Modes 2 and 3 share updatePhone with the phone,
     * password and code fields, and in mode 2 the password comes from the hidden row. Any other
     * mode sends nothing.
     */
    private void submit() {
        // 个人信息修改按钮提交
        switch (fromWhere) {
            case 1:
                String oldPassword = oldPasswordEt.getText().toString().trim();
                String newPassword = newPasswordEt.getText().toString().trim();
                presenter.updatePassword(oldPassword, newPassword);
                break;
            case 2:
            case 3:
                String phoneNumber = phoneCodeEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                presenter.updatePhone(phoneNumber, password, code);
                break;
        }
    }

    @Override
    public void showProgressBar() {
        // progressBar is null after the binding's unbind has run, so a late presenter callback
        // must not touch it.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        // Same guard as showProgressBar, for callbacks that arrive after unbind.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBindStatus(AccountBindModel model) {

    }

    @Override
    public void bindSuccess(SHARE_MEDIA type) {

    }
}
