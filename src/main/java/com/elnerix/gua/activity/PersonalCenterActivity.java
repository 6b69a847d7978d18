/*
 * Full-screen host activity that reads a user id from its launching intent and places a
 * MainMyFragment for that user into its frame layout.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.MainMyFragment;
import com.elnerix.gua.util.PageRelatedUtil;

/**
 * 个人中心 - fragment容器页
 */
public class PersonalCenterActivity extends BaseFragmentActivity {
    // 需要带入的参数的 key - 用户ID
    public static final String TAG_USER_ID = "PersonalCenterActivity.tag_user_id";
    @BindView(R.id.container_personal_fl)
    FrameLayout containerPersonalFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        // A missing extra yields 0, which is passed to the fragment unchanged.
        long userId = getIntent().getLongExtra(TAG_USER_ID, 0);

        // On recreation the fragment manager restores the existing fragment, so adding only
        // without saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_personal_fl,
                    MainMyFragment.newInstance(userId, false)).commit();
        }
    }
}
