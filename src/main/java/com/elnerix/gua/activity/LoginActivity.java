/*
 * Drives a phone-number login screen that runs in one of two modes, chosen by an int intent extra:
 * 1 shows a password field and 2 shows a verification-code field. After each edit, text watchers
 * on the phone, password and code fields recompute validity flags and switch the submit and
 * get-code controls between enabled and faded styles. A single onClick switch routes clicks,
 * handing code sending with its countdown, and login with the mode value, to the presenter. The
 * presenter calls back through the Inter_LoginAndRegister methods to show or hide the progress
 * overlay and to open a dialog. The bound view fields are filled by ButterKnife.bind in onCreate,
 * so they are null before that call and after unbinding.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.presenter.Presenter_LoginAndRegister;
import com.elnerix.gua.presenter.mvpinterface.Inter_LoginAndRegister;
import com.elnerix.gua.util.CustomDialog3;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.ViewUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Inter_LoginAndRegister {

    /**
     * Intent extra key for the login mode; initView reads it with a default of 0, and with 0
     * neither branch there changes visibility, so the layout's own defaults stand.
     */
    public static final String TAG_FROM_WHERE = "LoginActivity.tag_from_where";

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.phone_code_et)
    EditText phoneCodeEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_rl)
    RelativeLayout codeRl;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.scan_password_ib)
    ImageButton scanPasswordIb;
    @BindView(R.id.password_rl)
    RelativeLayout passwordRl;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.submit_bt)
    Button submitBt;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    /**
     * Created in initView with this activity passed as both arguments; it receives the countdown,
     * code-sending and login calls made from onClick.
     */
    private Presenter_LoginAndRegister presenter;

    /**
     * Login mode from the intent, 1 for password and 2 for code; onClick also passes it straight
     * through to presenter.login.
     */
    private int fromWhere;
    /**
     * Validity flags set by the text watchers; a watcher enables submit only when the phone flag
     * and the flag for its own field are both true.
     */
    private boolean phoneValid;
    private boolean passwordValid;
    private boolean codeValid;

    /**
     * Trimmed field contents cached by the watchers on every edit; onClick rereads the fields
     * instead of using these.
     */
    private String phone;
    private String code;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must precede initView and setListeners, which both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffcc00),getResources().getColor(R.color.color_cccccc));

        initView();

        setListeners();
    }

    private void initView() {
        fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE, 0);
        presenter = new Presenter_LoginAndRegister(this, this);

        if (fromWhere == 1) { //登录方式：密码
            codeRl.setVisibility(View.GONE);
            passwordRl.setVisibility(View.VISIBLE);
            forgetPasswordTv.setVisibility(View.VISIBLE);
        } else if (fromWhere == 2) { //登录方式：验证码
            codeRl.setVisibility(View.VISIBLE);
            passwordRl.setVisibility(View.GONE);
            forgetPasswordTv.setVisibility(View.GONE);
        }
        // Both controls start disabled in either mode until the phone watcher sees a valid number.
        getCodeTv.setEnabled(false);
        submitBt.setEnabled(false);
    }

    private void setListeners() {
        leftImage.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        submitBt.setOnClickListener(this);
        scanPasswordIb.setOnClickListener(this);
        phoneCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold paint is applied only while the trimmed field is non-empty; validation
                // waits for afterTextChanged.
                String text = phoneCodeEt.getText().toString().trim();
                if (text == null || text.equals("")) {
                    phoneCodeEt.getPaint().setFakeBoldText(false);
                } else {
                    phoneCodeEt.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = phoneCodeEt.getText().toString().trim();
                // Valid only at exactly 11 trimmed characters, so 10 or 12 both fail. Any failure
                // disables get-code and submit together and applies the faded styles.
                if (phone == null || phone.equals("") || phone.length() != 11) {
                    phoneValid = false;
                    getCodeTv.setEnabled(false);
                    getCodeTv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_6e51cc_50));
                    getCodeTv.setBackgroundResource(R.drawable.color_6e51cc_50_30px_stroke_shape);
                    submitBt.setEnabled(false);
                    submitBt.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorffffff_50));
                    submitBt.setBackgroundResource(R.mipmap.login_button_unclick);
                } else {
                    phoneValid = true;
                    // Submit is enabled only if the current mode's second field is already valid;
                    // otherwise this branch leaves submit as it was instead of disabling it.
                    if (fromWhere == 1 && phoneValid && passwordValid) {
                        submitBt.setEnabled(true);
                        submitBt.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_ffffff));
                        submitBt.setBackgroundResource(R.mipmap.login_button_click);
                    } else if (fromWhere == 2 && phoneValid && codeValid) {
                        submitBt.setEnabled(true);
                        submitBt.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_ffffff));
                        submitBt.setBackgroundResource(R.mipmap.login_button_click);
                    }
                    // Get-code becomes enabled on a valid phone in both modes.
                    getCodeTv.setEnabled(true);
                    getCodeTv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_6e51cc));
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
                password = passwordEt.getText().toString().trim();
                // The password needs at least 8 trimmed characters; with 7, submit is disabled and
                // given the faded style.
                if (password == null || password.equals("") || password.length() < 8) {
                    passwordValid = false;
                    submitBt.setEnabled(false);
                    submitBt.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorffffff_50));
                    submitBt.setBackgroundResource(R.mipmap.login_button_unclick);
                } else {
                    passwordValid = true;
                    // Combines the password flag with the phone flag alone; the mode is not
                    // consulted here.
                    if (phoneValid && passwordValid) {
                        submitBt.setEnabled(true);
                        submitBt.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_ffffff));
                        submitBt.setBackgroundResource(R.mipmap.login_button_click);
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
                String text = codeEt.getText().toString().trim();
                if (text == null || text.equals("")) {
                    codeEt.getPaint().setFakeBoldText(false);
                } else {
                    codeEt.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                code = codeEt.getText().toString().trim();
                // The code needs at least 4 trimmed characters; 4 digits pass, while 3 disable
                // submit.
                if (code == null || code.equals("") || code.length() < 4) {
                    codeValid = false;
                    submitBt.setEnabled(false);
                    submitBt.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorffffff_50));
                    submitBt.setBackgroundResource(R.mipmap.login_button_unclick);
                } else {
                    codeValid = true;
                    // Like the password watcher, this combines only with the phone flag and does
                    // not check the mode.
                    if (phoneValid && codeValid) {
                        submitBt.setEnabled(true);
                        submitBt.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_ffffff));
                        submitBt.setBackgroundResource(R.mipmap.login_button_click);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in setListeners; the left image simply finishes the
        // activity.
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.get_code_tv:
                // The keyboard is hidden even when the empty-phone check below returns early.
                ViewUtils.hideIMEInThisActivity(this);
                String phoneNum = phoneCodeEt.getText().toString().trim();
                if (phoneNum.equals("")) { //手机号码为空
                    ToastUtils.showInCenter(this, "请输入手机号");
                    return;
                }
                // The timer is attached to the get-code view and started before the code request
                // is sent; sendCode always receives 1 as its second argument, whatever the login
                // mode.
                presenter.setCountDownTimer(getCodeTv);
                presenter.startTimer();
                presenter.sendCode(phoneNum, 1);
                break;
            case R.id.scan_password_ib:
                // A reference comparison against the shared PasswordTransformationMethod instance
                // tells the current state: masked text switches to plain text with bold paint, and
                // anything else goes back to masked.
                if (passwordEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    scanPasswordIb.setImageResource(R.mipmap.password_open);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEt.getPaint().setFakeBoldText(true);
                } else {
                    scanPasswordIb.setImageResource(R.mipmap.password_close);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.forget_password_tv:
                // Opens the register screen with the value 2.
                ToggleActivityUtils.toRegisterActivity(this, 2);
                break;
            case R.id.submit_bt:
                // Reuses the phoneNum declared in the get_code_tv case, because switch cases share
                // one scope. Values are reread from the fields rather than taken from the cached
                // strings, and with mode 0 neither branch calls login.
                phoneNum = phoneCodeEt.getText().toString().trim();
                String value = "";
                if (fromWhere == 1) {
                    value = passwordEt.getText().toString().trim();
                    presenter.login(phoneNum,value,fromWhere);
                } else if (fromWhere == 2) {
                    value = codeEt.getText().toString().trim();
                    presenter.login(phoneNum,value,fromWhere);
                }
                break;
        }
    }

    @Override
    public void showProgressBar() {
        // The null check covers callbacks that arrive after unbind has cleared the bound fields.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void hintNotRegister() {
        // Skips the dialog once the view is flagged destroyed or the bindings are cleared;
        // submitBt is one of the fields that unbind nulls.
        if (mIsViewDestroyed || submitBt == null) return;
        FragmentManager manager = getFragmentManager();
        // The dialog is built with type 3 and shown under a fixed tag through the platform
        // fragment manager.
        CustomDialog3 dialog3 = CustomDialog3.newInstance(3);
        dialog3.show(manager, "tag_custom_dialog_three_fragment");
    }


}
