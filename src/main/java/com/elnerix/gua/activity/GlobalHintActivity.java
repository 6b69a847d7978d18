/*
 * Shows a modal network hint panel with two buttons, which nothing can close but its buttons. "ok"
 * clears the shared AppConstants.mIsShowNetworkHint flag before closing, and "cancel" closes and
 * leaves the flag as it was. Both exits skip the close animation through the finish override.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.AppConstants;
import com.elnerix.gua.appbase.BaseActivity;

/*
* 全局提示对话框界面
* */
public class GlobalHintActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.hint_layout)
    RelativeLayout hintLayout;
    @BindView(R.id.hint_title_tv)
    TextView hintTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.hint_content_layout)
    RelativeLayout hintContentLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_hint);
        ButterKnife.bind(this);

        setListeners();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void setListeners() {
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);

        // A null listener still makes these layouts clickable, so taps on the backdrop or the
        // panel are used up and do not close the screen.
        hintLayout.setOnClickListener(null);
        hintContentLayout.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.ok_tv:
                // Only this button changes the static flag; cancel leaves it set.
                AppConstants.mIsShowNetworkHint = false;
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {

    }


}
