/*
 * Lets the user report a video by picking one of nine reasons, where the ninth needs typed text,
 * and sends the report through the presenter. initData reads the video id, owner id and owner name
 * from the intent, and keeps the nine status icons in statusIcons in row order so selectReason can
 * mark one by index. selectReason and the content watcher share selectedIndex and content, and
 * both switch the report button between its enabled and dimmed looks. onClick builds a ReportModel
 * from that state plus the stored user's nickname.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.utils.ToastUtil;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.ReportModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_Report;
import com.elnerix.gua.presenter.mvpinterface.CommonInter;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener, CommonInter {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.one_ll)
    LinearLayout oneLl;
    @BindView(R.id.one_status_iv)
    ImageView oneStatusIv;
    @BindView(R.id.two_ll)
    LinearLayout twoLl;
    @BindView(R.id.two_status_iv)
    ImageView twoStatusIv;
    @BindView(R.id.three_ll)
    LinearLayout threeLl;
    @BindView(R.id.three_status_iv)
    ImageView threeStatusIv;
    @BindView(R.id.four_ll)
    LinearLayout fourLl;
    @BindView(R.id.four_status_iv)
    ImageView fourStatusIv;
    @BindView(R.id.five_ll)
    LinearLayout fiveLl;
    @BindView(R.id.five_status_iv)
    ImageView fiveStatusIv;
    @BindView(R.id.six_ll)
    LinearLayout sixLl;
    @BindView(R.id.six_status_iv)
    ImageView sixStatusIv;
    @BindView(R.id.seven_ll)
    LinearLayout sevenLl;
    @BindView(R.id.seven_status_iv)
    ImageView sevenStatusIv;
    @BindView(R.id.eight_ll)
    LinearLayout eightLl;
    @BindView(R.id.eight_status_iv)
    ImageView eightStatusIv;
    @BindView(R.id.nine_ll)
    LinearLayout nineLl;
    @BindView(R.id.nine_status_iv)
    ImageView nineStatusIv;
    @BindView(R.id.edit_rl)
    RelativeLayout editRl;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.text_count_tv)
    TextView textCountTv;
    @BindView(R.id.report_bt)
    TextView reportBt;
    @BindView(R.id.report_title_tv)
    TextView reportTitleTv;

    private Presenter_Report presenter;
    /**
     * Indexes 0 to 8 line up with rows one to nine, which selectReason and onClick rely on.
     */
    private List<ImageView> statusIcons = new ArrayList<>();
    /**
     * -1 means no reason has been chosen yet.
     */
    private int selectedIndex = -1;

    /**
     * Trimmed text of the reason box, stored by the watcher so selectReason can set the button
     * state when row nine is picked later.
     */
    private String content;

    /**
     * Intent传参的key
     */
    public static final String TAG_REPORT_VIDEO_ID = "ReportActivity.tag_report_video_id";//视频ID
    public static final String TAG_REPORT_USER_ID = "ReportActivity.tag_report_user_id";//用户ID
    public static final String TAG_REPORT_USER_NAME = "ReportActivity.tag_report_user_name";//用户名称
    private long videoId;
    private long userId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));//设置状态栏颜色为白色
        initData();
        bindListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing ids default to 0; a missing name stays null and appears as "null" in the heading
        // built below.
        videoId = intent.getLongExtra(TAG_REPORT_VIDEO_ID, 0);
        userId = intent.getLongExtra(TAG_REPORT_USER_ID, 0);
        userName = intent.getStringExtra(TAG_REPORT_USER_NAME);

        titleText.setText(R.string.report);
        statusIcons.add(oneStatusIv);
        statusIcons.add(twoStatusIv);
        statusIcons.add(threeStatusIv);
        statusIcons.add(fourStatusIv);
        statusIcons.add(fiveStatusIv);
        statusIcons.add(sixStatusIv);
        statusIcons.add(sevenStatusIv);
        statusIcons.add(eightStatusIv);
        statusIcons.add(nineStatusIv);

        // Stays disabled until selectReason or the content watcher enables it.
        reportBt.setEnabled(false);
        reportTitleTv.setText("举报@" + userName + "的视频");

        if (presenter == null) {
            presenter = new Presenter_Report(this, this);
        }
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        fourLl.setOnClickListener(this);
        fiveLl.setOnClickListener(this);
        sixLl.setOnClickListener(this);
        sevenLl.setOnClickListener(this);
        eightLl.setOnClickListener(this);
        nineLl.setOnClickListener(this);
        reportBt.setOnClickListener(this);
        contentEt.addTextChangedListener(contentWatcher);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.one_ll:
                selectReason(0);
                break;
            case R.id.two_ll:
                selectReason(1);
                break;
            case R.id.three_ll:
                selectReason(2);
                break;
            case R.id.four_ll:
                selectReason(3);
                break;
            case R.id.five_ll:
                selectReason(4);
                break;
            case R.id.six_ll:
                selectReason(5);
                break;
            case R.id.seven_ll:
                selectReason(6);
                break;
            case R.id.eight_ll:
                selectReason(7);
                break;
            case R.id.nine_ll:
                selectReason(8);
                break;
            case R.id.report_bt:
                String reason = null;
                ReportModel reportModel = new ReportModel();
                // Row nine is the free-text reason: it is sent as type 0 with the trimmed text,
                // and an empty text stops the click with a toast. Other rows send their 1-based
                // position as the type with a null reason, e.g. row three (index 2) sends type 3.
                if (selectedIndex == 8) {
                    reason = contentEt.getText().toString().trim();
                    if (reason == null || reason.equals("")) {
                        ToastUtil.showToast(this, "请详细填写举报原因");
                        break;
                    }
                    reportModel.setReportType(0);
                } else {
                    reportModel.setReportType(selectedIndex + 1);
                }
                //发起举报
                reportModel.setvId(videoId);
                reportModel.setReportOnwerId(userId);
                reportModel.setReportOnwerName(userName);
                reportModel.setReportReason(reason);

                // The reporter's nickname is set only when user data is stored locally; otherwise
                // that field stays unset.
                UserModel userModel = SaveModelToSPUtil.getUserData();
                if (userModel != null) {
                    reportModel.setReportUName(userModel.getUserNickName());
                }
                presenter.reportVideo(reportModel);
                break;
        }
    }

    /**
     * 选择举报理由
     */
    private void selectReason(int index) {
        this.selectedIndex = index;
        // Every icon is reset on each call, so exactly one row shows as selected.
        for (int i = 0; i < statusIcons.size(); i++) {
            if (index == i) {
                statusIcons.get(i).setImageResource(R.mipmap.report_selected_icon);
            } else {
                statusIcons.get(i).setImageResource(R.mipmap.report_unselect_icon);
            }
        }

        // Only row nine shows the text box, and the button follows whatever content already holds;
        // every other row hides the box and enables the button at once.
        if (index == 8) {
            editRl.setVisibility(View.VISIBLE);
            if (content == null || content.equals("")) {
                reportBt.setEnabled(false);
                reportBt.setTextColor(ContextCompat.getColor(this, R.color.color_333333_30));
                reportBt.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
            } else {
                reportBt.setEnabled(true);
                reportBt.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                reportBt.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
            }
        } else {
            editRl.setVisibility(View.GONE);
            reportBt.setEnabled(true);
            reportBt.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            reportBt.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
        }
    }


    @Override
    public void showProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Keeps the character counter and the report button in step with the reason text.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Stored so afterTextChanged can show the raw length; a TextWatcher gets onTextChanged
            // before afterTextChanged, so it is set by then.
            lastText = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            content = contentEt.getText().toString().trim();
            // The counter uses untrimmed length, e.g. "ab " shows 3/120, while the button state
            // below uses the trimmed content.
            textCountTv.setText(lastText.length() + "/120");
            // Whitespace-only text counts as empty and dims the button.
            if (content == null || content.equals("")) {
                reportBt.setEnabled(false);
                reportBt.setTextColor(ContextCompat.getColor(ReportActivity.this, R.color.color_333333_30));
                reportBt.setBackgroundResource(R.drawable.color_ffcc00_60_44px_solid_shape);
            } else {
                reportBt.setEnabled(true);
                reportBt.setTextColor(ContextCompat.getColor(ReportActivity.this, R.color.color_333333));
                reportBt.setBackgroundResource(R.drawable.color_ffcc00_44px_solid_shape);
            }
        }
    };
}
