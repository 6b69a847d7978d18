/*
 * Screen where an application to join an activity is shown and then refused or approved. onCreate
 * inflates the layout, binds the view fields, colours the status bar, fills the views with fixed
 * text and then wires the back, refuse and approve views to the single onClick handler. Each of
 * those three actions ends the screen with finish(), and refuse and approve show a toast first;
 * nothing else records the choice.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.CircleImageView;

public class RefuseRaceApplyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Public string key tied to this class name.
     */
    public static final String	TAG_RACE_DATA = "RefuseRaceApplyActivity.tag_race_data";
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView  titleText;

    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.time_tv)
    TextView  timeTv;
    @BindView(R.id.name_tv)
    TextView  nameTv;
    @BindView(R.id.description_tv)
    TextView  descriptionTv;

    @BindView(R.id.one_ll)
    LinearLayout oneLl;
    @BindView(R.id.refuse_tv)
    TextView     refuseTv;
    @BindView(R.id.approve_tv)
    TextView     approveTv;

    /**
     * The order matters: the view fields are only set after ButterKnife.bind, so filling text or
     * attaching listeners before it would dereference null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_race_apply);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        populateContent();
        setClickListeners();
    }

    /**
     * Sets every displayed value from literal strings and a bundled default portrait; nothing is
     * read from the intent.
     */
    private void populateContent() {
        titleText.setText("活动名称");
        portraitIv.setImageResource(R.mipmap.default_portrait);
        nameTv.setText("小明申请参加活动");
        descriptionTv.setText("留言：Anna老师，我是小三班的豆豆");
        timeTv.setText("2分钟前");
    }

    /**
     * Registers the activity itself for all three views, so onClick tells them apart by view id.
     */
    private void setClickListeners() {
        leftImage.setOnClickListener(this);
        refuseTv.setOnClickListener(this);
        approveTv.setOnClickListener(this);
    }

    /**
     * Ids other than the three registered ones fall through the switch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_image:
                finish();
                break;
            // Refusing and approving differ only in the toast text; both close the screen right
            // after.
            case R.id.refuse_tv:
                ToastUtils.show(this,"哎呦，被拒绝了！");
                finish();
                break;
            case R.id.approve_tv:
                ToastUtils.show(this,"哎呦，同意了！");
                finish();
                break;
        }
    }
}
