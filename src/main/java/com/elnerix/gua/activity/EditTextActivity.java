/*
 * One screen that edits a nickname, a signature, a feedback message or a homepage URL, chosen by
 * an int intent extra. onCreate binds the views, then loadIntentData shows the matching layout and
 * prefills it, and bindListeners attaches click handlers and text watchers. The right-hand button
 * validates the current mode's field and sends it through Presenter_EditText.updateUserInfo with a
 * field key and a numeric code. Feedback is sent from a separate submit button through toFeekback.
 * The presenter, which receives this activity as CommonInter, drives the progress overlay through
 * showProgressBar and hideProgressBar.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.presenter.Presenter_EditText;
import com.elnerix.gua.presenter.mvpinterface.CommonInter;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.io.UnsupportedEncodingException;

/**
 * 编辑昵称
 */
public class EditTextActivity extends BaseActivity implements View.OnClickListener, CommonInter {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.feedback_count_tv)
    TextView feedbackCountTv;
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.sign_et)
    EditText signEt;
    @BindView(R.id.sign_count_tv)
    TextView signCountTv;
    @BindView(R.id.sign_layout)
    RelativeLayout signLayout;
    @BindView(R.id.name_count_tv)
    TextView nameCountTv;
    @BindView(R.id.clear_name_iv)
    ImageView clearNameIv;
    @BindView(R.id.nickname_et)
    EditText nicknameEt;
    @BindView(R.id.nickname_layout)
    RelativeLayout nicknameLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.contact_et)
    EditText contactEt;
    @BindView(R.id.homepage_link_et)
    EditText homepageLinkEt;

    /**
     * 1=编辑昵称，2=编辑签名，3=反馈，4=主页地址
     */
    public static final String TAG_FROM_WHERE = "EditTextActivity.tag_from_where";
    /**
     * Current value used to prefill the field of the selected mode.
     */
    public static final String TAG_SHOW_CONTENT = "EditTextActivity.tag_show_content";

    private Presenter_EditText presenter;

    /**
     * Defaults to 0 when the extra is missing. No case in loadIntentData matches 0 and the right
     * button then does nothing, so the layouts keep their XML visibility.
     */
    private int fromWhere;
    private String showContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));

        loadIntentData();

        bindListeners();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        fromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);
        showContent = intent.getStringExtra(TAG_SHOW_CONTENT);

        rightText.setText("完成");
        rightText.setTextColor(ContextCompat.getColor(this, R.color.color_ffcc00));
        switch (fromWhere) {
        case 1:
            titleText.setText("编辑昵称");
            nicknameLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            submitTv.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(showContent)) {
                nicknameEt.setText(showContent);
            }
            break;
        case 2:
            titleText.setText("编辑签名");
            nicknameLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.GONE);
            submitTv.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(showContent)) {
                // A signature equal to the default slogan is shown as a hint rather than as text,
                // so the field starts empty and saving needs new input.
                if (showContent.equals("抓住每一帧，成长看得见")) {
                    signEt.setHint("抓住每一帧，成长看得见");
                } else {
                    signEt.setText(showContent);
                }
            }
            break;
        case 3:
            titleText.setText("反馈");
            nicknameLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
            submitTv.setVisibility(View.VISIBLE);
            // INVISIBLE hides the right button but keeps its space in the title bar.
            rightText.setVisibility(View.INVISIBLE);
            break;
        case 4:
            // This branch only reveals the homepage field and relabels the button; it does not
            // hide the other layouts.
            titleText.setText("填写主页");
            homepageLinkEt.setVisibility(View.VISIBLE);
            rightText.setText("保存");

            if (!StringUtils.isEmpty(showContent)) {
                homepageLinkEt.setText(showContent);
            }
        }

        // Created only after the UI is set up; onClick relies on it being non-null.
        if (presenter == null) {
            presenter = new Presenter_EditText(this, this);
        }
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        clearNameIv.setOnClickListener(this);

        // onTextChanged stores the new text and afterTextChanged truncates it. Setting the
        // truncated text re-enters this watcher, but truncating an already short string returns it
        // unchanged, so the second pass stops at the equals check. setSelection keeps the cursor
        // at the end.
        nicknameEt.addTextChangedListener(new TextWatcher() {
            private String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(lastText)) {
                    String str = truncateText(lastText);
                    if (!StringUtils.isEmpty(str) && !str.equals(lastText)) {
                        nicknameEt.setText(str);
                        nicknameEt.setSelection(str.length());
                    }
                }
            }
        });

        signEt.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length in UTF-16 chars against 30 and only displays it, e.g. "hello"
                // gives "5/30".
                signCountTv.setText(lastText.length() + "/30");
            }
        });

        feedbackEt.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter for feedback, against 300.
                feedbackCountTv.setText(lastText.length() + "/300");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_image:
            finish();
            return;
        case R.id.right_text:
            if (fromWhere == 1) {// 昵称
                String nickname = nicknameEt.getText().toString().trim();
                if (!StringUtils.isEmpty(nickname)) {
                    presenter.updateUserInfo("nickName", nickname, 6);// 把昵称更新到网络
                } else {
                    ToastUtils.showInCenter(this, "您还没有填写昵称哟！");
                    return;
                }

            } else if (fromWhere == 2) {// 签名
                String sign = signEt.getText().toString().trim();
                if (!StringUtils.isEmpty(sign)) {
                    presenter.updateUserInfo("userSign", sign, 7);// 更新签名到网络
                } else {
                    ToastUtils.showInCenter(this, "您还没有填写签名哟！");
                    return;
                }

            } else if (fromWhere == 4) {// 填写主页地址
                String url = homepageLinkEt.getText().toString().trim();
                if (StringUtils.isEmpty(url) || !url.startsWith("http://") && !url.startsWith("https://")) {
                    ToastUtils.showInCenter(this, "主页链接必须以http://或https://开头哟！");

                } else {
                    presenter.updateUserInfo("userOutsideHome", url, 8);// 更新主页链接到网络
                }

            }
            break;
        case R.id.submit_tv:// 提交反馈
            String content = feedbackEt.getText().toString().trim();
            String contact = contactEt.getText().toString().trim();
            // Content must have at least 5 chars after trimming, so "good" (4) is rejected. A
            // contact is also required before the presenter call.
            if (StringUtils.isEmpty(content) || content.length() < 5) {
                ToastUtils.showToastImage(this, "最少5个字", R.mipmap.toast_warning_icon);
                return;
            }
            if (StringUtils.isEmpty(contact)) {
                ToastUtils.showToastImage(this, "请填写联系方式", R.mipmap.toast_warning_icon);
                return;
            }
            presenter.toFeekback(content, contact);

            break;
        case R.id.clear_name_iv:// 清除昵称输入插件
            // Clearing re-triggers the nickname watcher, which skips empty text.
            nicknameEt.setText("");
            break;
        }
    }

    @Override
    public void showProgressBar() {
        // The null check guards against a presenter callback arriving while the bound view field
        // is null.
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

    // 中文7个，英文14个
    private String truncateText(String text) {
        // Counts a budget of 14 units: a char whose UTF-8 form is 3 bytes counts 2 and any other
        // counts 1. It cuts just before the first char that pushes the count past 14. Eight
        // Chinese chars reach 16 at index 7, so 7 are kept; 15 ASCII letters reach 15 at index 14,
        // so 14 are kept.
        int count = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // Takes one UTF-16 unit at a time, so each half of a surrogate pair is encoded alone
            // and counts 1.
            String s = text.substring(i, i + 1);
            try {
                if (s.getBytes("utf-8").length == 3) {// utf-8下中文占3个字节
                    count = count + 2;
                } else {
                    count = count + 1;
                }
            } catch (UnsupportedEncodingException e) {
                // Java platforms always support UTF-8, so this catch does not run in practice; if
                // it did, that char would add nothing to count.
                e.printStackTrace();
            }

            if (count > 14) {
                // If the cut would fall between a high and a low surrogate, stepping back one
                // index drops the whole pair instead of leaving a lone high surrogate.
                if (i > 0 && Character.isHighSurrogate(text.charAt(i - 1)) && Character.isLowSurrogate(text.charAt(i))) {
                    i--;
                }
                text = text.substring(0, i);
                break;
            }
        }

        return text;
    }
}
