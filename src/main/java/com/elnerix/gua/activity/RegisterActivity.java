/*
 * Drives a phone-number screen used both to create an account and to reset a forgotten password,
 * the mode being an int extra read once in initData. onCreate binds the views, then initData sets
 * texts and disables both buttons, then initListeners attaches the watchers; the watchers and mode
 * logic depend on the views being bound and on fromWhere being set first. Three text watchers keep
 * phone, code and password plus a validity flag for each in fields, and every watcher or checkbox
 * change recomputes whether submit is enabled. Clicks hand the actual requests to
 * Presenter_LoginAndRegister, which receives this activity as its Inter_LoginAndRegister, and the
 * three methods at the bottom implement that interface to show or hide the progress overlay or a
 * dialog.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.presenter.Presenter_LoginAndRegister;
import com.elnerix.gua.presenter.mvpinterface.Inter_LoginAndRegister;
import com.elnerix.gua.util.CustomDialog3;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.ViewUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, Inter_LoginAndRegister {

    /**
     * Intent extra key; 1 selects registration, 2 selects password reset, and any other value or a
     * missing extra (read as 0) leaves the layout's default texts in place.
     */
    public static final String TAG_FROM_WHERE = "RegisterActivity.tag_from_where";

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.phone_code_et)
    EditText phoneCodeEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.scan_password_ib)
    ImageButton scanPasswordIb;
    @BindView(R.id.submit_bt)
    Button submitBt;
    @BindView(R.id.protocol_cb)
    CheckBox protocolCb;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.register_protocol_ll)
    LinearLayout registerProtocolLl;
    @BindView(R.id.checkbox_fl)
    FrameLayout checkboxFl;

    private String phone;
    private String code;
    private String password;
    private Presenter_LoginAndRegister presenter;

    /**
     * These three flags are written only by their own watchers and read together to decide whether
     * submit may be enabled; each starts false, so submit stays disabled until all three fields
     * have been edited into range.
     */
    private boolean phoneValid;     //手机号是否有效
    private boolean codeValid;
    private boolean passwordValid;
    private int fromWhere;      //标记是从登录页面的注册按钮过来的,还是点击忘记密码过来的

    /**
     * A RelativeLayout overlay rather than a ProgressBar, shown and hidden through the interface
     * methods at the end.
     */
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffcc00),getResources().getColor(R.color.color_cccccc));
        initData();     //初始化数据
        initListeners();    //初始化监听器
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        fromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);
        presenter = new Presenter_LoginAndRegister(this, this);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (fromWhere == 1) {   //注册进来的页面
            hintTv.setText("欢迎加入花盆儿");

            ssb.append("请输入密码（8-16位字母和数字）");
            // The span starts after the first five characters, the prompt words, so only the
            // bracketed length rule from index 5 to the end is drawn at 11sp converted to pixels;
            // EXCLUSIVE_INCLUSIVE lets the span grow over text appended at its end.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(PageRelatedUtil.sp2px(this, 11.0F));
            ssb.setSpan(ass, 5, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            passwordEt.setHint(ssb);
            submitBt.setText("注册");
        } else if (fromWhere == 2) {    //忘记密码进来的页面
            hintTv.setText("重置密码");

            ssb.append("请输入新密码（8-16位字母和数字）");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(PageRelatedUtil.sp2px(this, 11.0F));
            // Same as above, but the reset prompt has one more character before the bracket, so
            // the span starts at index 6.
            ssb.setSpan(ass, 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            passwordEt.setHint(ssb);
            submitBt.setText("保存");
            registerProtocolLl.setVisibility(View.GONE);
        }
        // Both buttons start disabled in every mode; the phone watcher is what first enables the
        // code button.
        getCodeTv.setEnabled(false);
        submitBt.setEnabled(false);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        //返回按钮的返回键
        leftImage.setOnClickListener(this);

        //获取验证码按钮
        getCodeTv.setOnClickListener(this);

        //提交按钮
        submitBt.setOnClickListener(this);

        //展示密码的眼睛按钮
        scanPasswordIb.setOnClickListener(this);

        //花盆儿协议按钮
        protocolTv.setOnClickListener(this);

        //勾选协议按钮
        checkboxFl.setOnClickListener(this);

        //监管输入框的变化
        phoneCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bolds the text only while the field holds non-space characters, so the hint is
                // drawn in normal weight when the field is empty.
                String s1 = phoneCodeEt.getText().toString().trim();
                if (s1 != null && !s1.equals("")) { //加粗内容
                    phoneCodeEt.getPaint().setFakeBoldText(true);
                } else {    //取消加粗
                    phoneCodeEt.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = phoneCodeEt.getText().toString().trim();
                // Validity depends purely on length after trimming: ten digits leave the flag
                // false, while any eleven characters, digits or not, set it.
                if (phone != null && !phone.equals("") && phone.length() == 11) {
                    phoneValid = true;
                    // Enabling here looks only at the three flags, not at the checkbox; the
                    // checkbox is tested again when submit is clicked.
                    if (phoneValid && codeValid && passwordValid) {
                        submitBt.setEnabled(true);
                        submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_ffffff));
                        submitBt.setBackgroundResource(R.mipmap.login_button_click);
                    }
                    // The code button follows phone validity alone, independent of the other two
                    // fields.
                    getCodeTv.setEnabled(true);
                    getCodeTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_6e51cc));
                    getCodeTv.setBackgroundResource(R.drawable.color_6e51cc_30px_stroke_shape);
                } else {
                    phoneValid = false;
                    getCodeTv.setEnabled(false);
                    getCodeTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_6e51cc_50));
                    getCodeTv.setBackgroundResource(R.drawable.color_6e51cc_50_30px_stroke_shape);
                    // An invalid phone also disables submit, so an enabled state is withdrawn as
                    // soon as any field drops out of range.
                    submitBt.setEnabled(false);
                    submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorffffff_50));
                    submitBt.setBackgroundResource(R.mipmap.login_button_unclick);
                }
            }
        });

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = codeEt.getText().toString().trim();
                if (s1 != null && !s1.equals("")) { //加粗内容
                    codeEt.getPaint().setFakeBoldText(true);
                } else {    //取消加粗
                    codeEt.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                code = codeEt.getText().toString().trim();
                // Four or more characters count as a valid code; no upper limit or digit check is
                // applied here.
                if (code != null && !code.equals("") && code.length() >= 4) {
                    codeValid = true;
                    if (phoneValid && codeValid && passwordValid) {
                        submitBt.setEnabled(true);
                        submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_ffffff));
                        submitBt.setBackgroundResource(R.mipmap.login_button_click);
                    }
                } else {
                    codeValid = false;
                    submitBt.setEnabled(false);
                    submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorffffff_50));
                    submitBt.setBackgroundResource(R.mipmap.login_button_unclick);
                }
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = passwordEt.getText().toString().trim();
                // Any character outside ASCII letters and digits is removed; if something was
                // removed the field is rewritten and the cursor moved to the end. Example: typing
                // '_' after 'abc1' gives 'abc1_', filtered to 'abc1', and setText fires this
                // watcher again, which now finds the value unchanged and stops, so no loop forms.
                String returnValue = stringFilter(value.toString());
                if (!value.equals(returnValue)) {
                    passwordEt.setText(returnValue);
                    passwordEt.setSelection(returnValue.length());
                    ToastUtils.showInCenter(RegisterActivity.this, "密码由8-16位数字和字母组成");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = passwordEt.getText().toString().trim();
                // At least eight characters after trimming sets the flag; longer values are not
                // cut or rejected here.
                if (password != null && !password.equals("") && password.length() >= 8) {
                    passwordValid = true;
                    if (phoneValid && codeValid && passwordValid) {
                        submitBt.setEnabled(true);
                        submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_ffffff));
                        submitBt.setBackgroundResource(R.mipmap.login_button_click);
                    }
                } else {
                    passwordValid = false;
                    submitBt.setEnabled(false);
                    submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorffffff_50));
                    submitBt.setBackgroundResource(R.mipmap.login_button_unclick);
                }
            }
        });

        //checkbox的监听事件
        protocolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the text watchers, this listener also requires the box to be checked, and
                // unchecking it disables submit even when all three fields are valid.
                if (isChecked && phoneValid && codeValid && passwordValid) {
                    submitBt.setEnabled(true);
                    submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_ffffff));
                    submitBt.setBackgroundResource(R.mipmap.login_button_click);
                } else {
                    submitBt.setEnabled(false);
                    submitBt.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorffffff_50));
                    submitBt.setBackgroundResource(R.mipmap.login_button_unclick);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the surrounding frame toggles the checkbox, which in turn fires the change
            // listener set in initListeners.
            case R.id.checkbox_fl:  //checkbox的点击事件
                if (protocolCb.isChecked()) {
                    protocolCb.setChecked(false);
                } else {
                    protocolCb.setChecked(true);
                }
                break;
            case R.id.protocol_tv:  //跳转到花盆儿用户协议的页面
                ToggleActivityUtils.toCommonWebviewActivity(this, 1);
                break;
            case R.id.left_image:   //头部的退出按钮
                finish();
                break;

            case R.id.get_code_tv:  //发送验证码到服务器
                //首先让输入法隐藏
                ViewUtils.hideIMEInThisActivity(this);
                // Only emptiness is checked here; the 11-character rule is enforced by the button
                // staying disabled otherwise.
                String s = phoneCodeEt.getText().toString().trim();
                if (s.equals("")) {
                    ToastUtils.showInCenter(this, "请输入手机号");
                    return;
                }
                //设置定时器，渲染倒计时的状态
                presenter.setCountDownTimer(getCodeTv);
                // The countdown view is handed to the presenter before the timer starts; the timer
                // starts even when fromWhere is neither 1 nor 2, in which case no code request is
                // sent.
                presenter.startTimer();
                if (fromWhere == 1) {   //注册
                    // Registration mode passes type 2 and reset mode passes type 3 to sendCode;
                    // what those values select is decided by the presenter.
                    presenter.sendCode(s, 2);
                } else if (fromWhere == 2) {    //忘记密码
                    presenter.sendCode(s, 3);
                }
                break;

            case R.id.scan_password_ib: //展示密码按钮
                // Compares against the shared singleton instance, so the field counts as masked
                // only when that exact object is set; the first tap reveals the text through
                // HideReturnsTransformationMethod and bolds it.
                if (passwordEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {   //显示密码状态
                    scanPasswordIb.setImageResource(R.mipmap.password_open);
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEt.getPaint().setFakeBoldText(true);
                } else {    //隐藏密码状态
                    scanPasswordIb.setImageResource(R.mipmap.password_close);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.submit_bt:    //提交注册或重置密码
                // The checkbox is tested here because the text watchers can enable submit while it
                // is unchecked; the fields are read again rather than taken from the watcher-kept
                // copies, and fromWhere is passed to the presenter unchanged.
                if (protocolCb.isChecked()) {   //勾选
                    String phone = phoneCodeEt.getText().toString().trim();
                    String password = passwordEt.getText().toString().trim();
                    String code = codeEt.getText().toString().trim();
                    presenter.register(phone, password, code, fromWhere);   //注册
                }else{  //未勾选
                    ToastUtils.showInCenter(this,"请同意用户协议");
                }

                break;
        }
    }

    /**
     * 对字符串的过滤，只允许包含数字和大小写字母
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Example: 'Ab 1-2' becomes 'Ab12'; letters outside ASCII, such as accented ones, are
        // removed as well.
        String regEx = "[^a-zA-Z0-9]";//这里定义的是只能输入英文和数字，其它的均过滤掉
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void showProgressBar() {
        // The null check guards calls that arrive while the view field is not bound.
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
        // Acts only in reset mode and while views are still bound (submitBt non-null); in
        // registration mode the call does nothing.
        if (fromWhere == 2 && submitBt != null) {
            FragmentManager fragmentManager = getFragmentManager();

            // The dialog is built with argument 4 and shown under a fixed tag through the platform
            // FragmentManager.
            CustomDialog3.newInstance(4).show(fragmentManager, "tag_custom_dialog_three_fragment");
        }
    }
}
