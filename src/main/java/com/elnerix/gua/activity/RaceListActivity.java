/*
 * Shows a screen with a back button, a fixed title and a RaceListFragment placed into a frame
 * container. When the Intent carries a fromWhere value of 1 and the preference flag is not yet
 * set, it also shows a CustomDialog2 and stores the flag, so that dialog appears only once.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.RaceListFragment;
import com.elnerix.gua.util.CustomDialog2;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

public class RaceListActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.container_list_fl)
    FrameLayout containerListFl;
    /**
     * 从哪里进入这个activity
     */
    private int fromWhere;
    /**
     * Intent extra key read into fromWhere; when the extra is absent, the value is 0 and the
     * dialog is skipped.
     */
    public static final String TAG_FROM_WHERE = "RaceListActivity.tag_from_where";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_list);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));

        fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE , 0);
        titleText.setText("\u6211\u7684\u5173\u6ce8");
        // Adds the list only on a fresh start, because after recreation the fragment manager
        // restores the existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_list_fl, RaceListFragment.newInstance()).commit();
        }

        // 首次进入时显示一次提示对话框
        if (fromWhere == 1
                && !PreferencesUtils.getBoolean(this, "save_hint_my_race_position_info")) {
            // The dialog goes through the framework fragment manager, while the list uses the
            // support fragment manager.
            FragmentManager fragmentManager = getFragmentManager();
            CustomDialog2 dialogFragment = CustomDialog2.newInstance(1, "");
            dialogFragment.show(fragmentManager, "tag_custom_dialog_two_fragment");

            // The flag is written right after show, not when the dialog is dismissed, so the
            // dialog never reappears even if the user leaves at once.
            PreferencesUtils.putBoolean(this, "save_hint_my_race_position_info", true);
        }

        initListeners();
    }


    private void initListeners(){
        leftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                // The back button only closes this screen.
                finish();
                break;
            default:
                break;
        }
    }
}
