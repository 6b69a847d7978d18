/*
 * Shows a full-screen page with a title bar and hosts a FollowAndNearbyFragment, created with
 * argument 3, in its container frame. onCreate goes full screen, sets the layout, binds views with
 * ButterKnife, then runs initViews. Binding must follow setContentView because the views are
 * looked up in that layout, and initViews needs them bound. Only the left image has a click
 * action, which closes the page.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.FollowAndNearbyFragment;
import com.elnerix.gua.util.PageRelatedUtil;

/**
 * 视频提醒
 */
public class RemindVideoActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These are Intent extra keys read in initViews: the name is a String extra and the ID an int
     * extra, which reads as 0 when absent.
     */
    public static final String TAG_USER_NAME = "RemindVideoActivity.tag_user_name";//受提醒者名字
    public static final String TAG_USER_ID = "RemindVideoActivity.tag_user_id";//受提醒者ID
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.container_remind_video_fl)
    FrameLayout containerRemindVideoFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_remind_video);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        Intent intent = getIntent();
        String userNickName = intent.getStringExtra(TAG_USER_NAME);
        int userid = intent.getIntExtra(TAG_USER_ID, 0);
        titleText.setText("花盆儿你好！");
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // The fragment manager restores its fragments after the activity is recreated, so a
        // fragment is added only when the container is empty; otherwise a second copy would stack
        // on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container_remind_video_fl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_remind_video_fl, FollowAndNearbyFragment.newInstance(3)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            default:
                break;
        }
    }
}
