/*
 * Shows a fixed about screen. onCreate inflates the layout, binds the views, tints the status bar,
 * sets the title and prints the version name after a "V". The back arrow finishes the activity.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.util.TDeviceUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

/**
 * 关于我们：显示版本号
 */
public class AboutAppInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app_info);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; before this call the fields are null.
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        titleText.setText("关于我们");
        // For example, a version name of 1.2.0 is shown as V1.2.0.
        versionTv.setText("V" + TDeviceUtils.getVersionName(this));
        leftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
