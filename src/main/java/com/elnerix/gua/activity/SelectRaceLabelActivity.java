/*
 * Shows race labels in a grid, lets the user pick some, and returns the picks through EventBus on
 * leaving. On start it reads the labels already chosen from the intent extras and gives them to
 * RaceLabelAdapter. If the device is online it then asks Presenter_PublishRace for the label
 * types; otherwise it shows a no-network hint. Results come back through the Inter_ClassifyData
 * callbacks. onBackPressed, reached both by the system back key and by the title's left image,
 * posts the adapter's current selection before finishing.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.RaceLabelAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.ClassifyModel;
import com.elnerix.gua.model.eventbus.SelectRaceLabelEveBus;
import com.elnerix.gua.presenter.Presenter_PublishRace;
import com.elnerix.gua.presenter.mvpinterface.Inter_ClassifyData;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 目的:选择比赛标签页
 */
public class SelectRaceLabelActivity extends BaseActivity implements Inter_ClassifyData {

    /**
     * Extras key. Its value must be a serializable list whose element 0 is itself the
     * ArrayList<ClassifyModel> of labels chosen earlier.
     */
    public static final String TAG_SELECT_DATAS = "SelectRaceLabelActivity.tag_select_datas";
    /**
     * Stays null when the extra is absent; it is handed to the adapter as the starting selection.
     */
    private ArrayList<ClassifyModel> selectDatas;
    private RaceLabelAdapter adapter;
    private Presenter_PublishRace presenter;

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.classify_list)
    GridView classifyList;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_race_label);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        initViews();
    }

    private void initViews() {

        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras. Element 0 of the list is cast to the
        // selection list without a type check.
        ArrayList array = (ArrayList) bundle.getSerializable(TAG_SELECT_DATAS);
        if (array != null) {
            selectDatas = (ArrayList<ClassifyModel>) array.get(0);
        }

        titleText.setText("选择标签");
        if (presenter == null) {
            presenter = new Presenter_PublishRace(this, this);
        }
        adapter = new RaceLabelAdapter(this, selectDatas);
        classifyList.setAdapter(adapter);

        // Goes through onBackPressed, so leaving by this icon also posts the selection event.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // When offline, no request is made and only the no-network hint with its icon is shown.
        if (NetWorkUtils.isNetConnected(this)) {
            presenter.getRaceType();
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * A non-empty list hides the hint and fills the adapter. Null or empty shows the no-data hint
     * with its icon. Nothing runs once mIsViewDestroyed is set.
     */
    @Override
    public void showClassifyType(List<ClassifyModel> classifyModels) {

        if (!mIsViewDestroyed) {
            if (classifyModels != null && classifyModels.size() > 0) {
                noDataHintTv.setVisibility(View.GONE);
                adapter.fillData(classifyModels, true);
            } else {
                noDataHintTv.setVisibility(View.VISIBLE);
                noDataHintTv.setText(R.string.page_no_data_hint);
                Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                noDataHintTv.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so progress values from the presenter have no effect on this screen.
     */
    @Override
    public void showProgressRate(long progressRate) {

    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so presenter messages produce no toast here.
     */
    @Override
    public void showToast(String msg, int toastTxtColor) {

    }

    @Override
    public void onBackPressed() {
        // Posted before super so subscribers get the selection even as the activity closes.
        // adapter is always set by initViews during onCreate.
        EventBus.getDefault().post(new SelectRaceLabelEveBus(adapter.getSelectDatas()));
        super.onBackPressed();
    }
}
