/*
 * Lets the user choose who can see their videos: everyone (0) or only themselves (1). The current
 * setting arrives as an int intent extra, defaulting to 0, and ticks one of two rows. Tapping a
 * row moves the tick, posts a VideoAuthEveBus with the chosen constant and closes the screen, so
 * the caller gets the result through EventBus rather than an activity result. The back arrow
 * closes the screen without posting anything.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.eventbus.VideoAuthEveBus;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import org.greenrobot.eventbus.EventBus;

public class VideoAuthorityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.all_status_iv)
    ImageView allStatusIv;
    @BindView(R.id.all_scan_rl)
    RelativeLayout allScanRl;
    @BindView(R.id.self_status_iv)
    ImageView selfStatusIv;
    @BindView(R.id.self_scan_rl)
    RelativeLayout selfScanRl;

    /**
     * Setting read from the intent, used only to set the starting tick.
     */
    private int scanType;
    public static final String TAG_VIDEO_AUTHORITY = "VideoAuthorityActivity.tag_video_authority";
    /**
     * Values shared by the intent extra and VideoAuthEveBus: 0 is everyone, 1 is self only.
     */
    public static final int TAG_ALL_SCAN = 0;
    public static final int TAG_SELF_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_authority);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this,
                getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        loadScanType();
        bindListeners();
    }

    /**
     * 根据传入的权限类型初始化选中状态
     */
    private void loadScanType() {
        scanType = getIntent().getIntExtra(TAG_VIDEO_AUTHORITY, TAG_ALL_SCAN);
        titleText.setText("隐私权限");
        // Any value other than 0 or 1 leaves both icons as the layout defines them.
        if (scanType == TAG_ALL_SCAN) {
            allStatusIv.setImageResource(R.mipmap.report_selected_icon);
            selfStatusIv.setImageResource(R.mipmap.report_unselect_icon);
        } else if (scanType == TAG_SELF_SCAN) {
            selfStatusIv.setImageResource(R.mipmap.report_selected_icon);
            allStatusIv.setImageResource(R.mipmap.report_unselect_icon);
        }
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        allScanRl.setOnClickListener(this);
        selfScanRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.all_scan_rl:
                allStatusIv.setImageResource(R.mipmap.report_selected_icon);
                selfStatusIv.setImageResource(R.mipmap.report_unselect_icon);
                // The event is posted before finish(), so subscribers see the new setting even
                // though this screen then closes.
                EventBus.getDefault().post(new VideoAuthEveBus(TAG_ALL_SCAN));
                finish();
                break;
            case R.id.self_scan_rl:
                selfStatusIv.setImageResource(R.mipmap.report_selected_icon);
                allStatusIv.setImageResource(R.mipmap.report_unselect_icon);
                EventBus.getDefault().post(new VideoAuthEveBus(TAG_SELF_SCAN));
                finish();
                break;
        }
    }
}
