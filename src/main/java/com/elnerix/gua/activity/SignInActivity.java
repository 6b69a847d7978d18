/*
 * Shows the daily sign-in and task screen. The presenter loads the sign data on every resume and
 * returns it through showSignData, which caches it in signModel and fills the labels. Clicks read
 * that cache to sign in, bind a phone or open the questionnaire, and also open the invite and
 * record screens. Recording is gated by camera, audio and storage permissions. signPoint reports
 * the points earned by a sign-in.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.SignModel;
import com.elnerix.gua.presenter.Presenter_SignIn;
import com.elnerix.gua.presenter.mvpinterface.Inter_SignIn;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

/**
 * 每日签到与任务，点击经验查看明细
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener, Inter_SignIn {

    /**
     * The request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_PERMISSION = 128;
    /**
     * Recording needs all four permissions; if any one is missing, the whole set is requested.
     */
    private static final String[] RECORD_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.user_exp_tv)
    TextView expTv;
    @BindView(R.id.continuity_cnt_tv)
    TextView continuityTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.bind_phone_tv)
    TextView bindPhoneTv;
    @BindView(R.id.invite_user_tv)
    TextView inviteTv;
    @BindView(R.id.publish_video_tv)
    TextView publishTv;
    @BindView(R.id.questionnaire_tv)
    TextView questionnaireTv;
    @BindView(R.id.progress_bar)
    View progressBar;

    private Presenter_SignIn presenter;
    /**
     * Null until the first showSignData; while it is null, the sign, bind-phone and questionnaire
     * rows ignore clicks.
     */
    private SignModel signModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        titleText.setText("签到");
        presenter = new Presenter_SignIn(this, this);
        leftImage.setOnClickListener(this);
        expTv.setOnClickListener(this);
        signTv.setOnClickListener(this);
        bindPhoneTv.setOnClickListener(this);
        inviteTv.setOnClickListener(this);
        publishTv.setOnClickListener(this);
        questionnaireTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so counts and flags reload after returning
        // from the screens opened here.
        presenter.getSignData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.user_exp_tv:
                ToggleActivityUtils.toSignScoreDetailActivity(this);
                break;
            case R.id.sign_tv:
                // Needs loaded data showing today as unsigned; a tap after signing does nothing.
                if (signModel != null && !signModel.isHasSign()) presenter.toSign();
                break;
            case R.id.bind_phone_tv:
                // Mode 2 of the account screen binds a new phone; once a phone is bound this row
                // does nothing.
                if (signModel != null && !signModel.isHasBindPhone()) ToggleActivityUtils.toUpdateAccountActivity(this, 2);
                break;
            case R.id.invite_user_tv:
                ToggleActivityUtils.toRequestUserActivity(this);
                break;
            case R.id.publish_video_tv:
                for (String permission : RECORD_PERMISSIONS) {
                    if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        // Below API 23 nothing is requested and the tap does nothing further.
                        if (Build.VERSION.SDK_INT >= 23) requestPermissions(RECORD_PERMISSIONS, REQUEST_RECORD_PERMISSION);
                        return;
                    }
                }
                toRecord();
                break;
            case R.id.questionnaire_tv:
                // The link is opened and reported to the presenter in the same tap; showSignData
                // also hides this row when the link is empty.
                if (signModel != null && !StringUtils.isEmpty(signModel.getQuestionnaire())) {
                    ToggleActivityUtils.toRaceWebviewActivity(this, signModel.getQuestionnaire());
                    presenter.questionnaire();
                }
                break;
        }
    }

    private void toRecord() {
        RecordVideoModel model = new RecordVideoModel();
        model.setFromWhere(1);
        ToggleActivityUtils.toRecordVideoActivity(this, model);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes and an empty result are ignored.
        if (requestCode != REQUEST_RECORD_PERMISSION || grantResults.length == 0) return;
        for (int result : grantResults) {
            // One denial is enough to stop; the toast names the camera even when the denied
            // permission is audio or storage.
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showInCenter(this, "使用照相机的权限未开启");
                return;
            }
        }
        toRecord();
    }

    @Override
    public void showSignData(SignModel signModel) {
        // mIsViewDestroyed drops replies that arrive after the views are gone; a null model keeps
        // the previous screen and cache.
        if (mIsViewDestroyed || signModel == null) return;
        this.signModel = signModel;
        expTv.setText("当前经验 " + signModel.getUserExp());
        // For example, a continuity count of 5 is shown as 已连续签到5天.
        continuityTv.setText("已连续签到" + signModel.getContinuityCnt() + "天");
        signTv.setText(signModel.isHasSign() ? "已签到" : "签到");
        // Disabled once signed, so a second sign-in cannot be tapped.
        signTv.setEnabled(!signModel.isHasSign());
        bindPhoneTv.setText(signModel.isHasBindPhone() ? "已绑定手机" : "绑定手机");
        inviteTv.setText("已邀请" + signModel.getInviteUserCnt() + "人");
        publishTv.setText("已发布" + signModel.getPublishVideoCnt() + "个作品");
        questionnaireTv.setVisibility(StringUtils.isEmpty(signModel.getQuestionnaire()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void signPoint(int point) {
        if (mIsViewDestroyed) return;
        // For example, a point value of 10 shows 签到成功，经验+10.
        ToastUtils.showInCenter(this, "签到成功，经验+" + point);
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls that arrive after the views have been cleared.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}
