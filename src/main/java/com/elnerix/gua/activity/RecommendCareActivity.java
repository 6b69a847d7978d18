/*
 * Shows a list of recommended users loaded by Presenter_RecommendCare and drawn by
 * RecommendListAdapter, with a close button and hint text for no network or no results. onCreate
 * builds the presenter, layout manager and adapter before asking for data, because the presenter
 * calls back into showDataList, noData and the progress methods here. Leaving the screen, by the
 * close button or the back key, opens the main screen before this one finishes.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.RecommendListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_RecommendCare;
import com.elnerix.gua.presenter.mvpinterface.Inter_RecommendCare;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RecommendCareActivity extends BaseActivity implements Inter_RecommendCare {

    @BindView(R.id.close_ib)
    ImageButton closeIb;
    @BindView(R.id.recommend_list_rv)
    RecyclerView recommendListRv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    private Presenter_RecommendCare presenter;
    private RecommendListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_care);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));

        initRecyclerView();

        initViewsAndData();
    }


    private void initRecyclerView(){
        // Created only once, so a repeated setup call reuses the same presenter.
        if (presenter == null) {
            presenter = new Presenter_RecommendCare(this, this);
        }
        // 下面为列表相关初始化
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendListRv.setLayoutManager(manager);

        // The adapter is attached before any data request, so showDataList always has an adapter
        // to fill.
        adapter = new RecommendListAdapter(this);
        recommendListRv.setAdapter(adapter);
    }

    private void initViewsAndData(){
        closeIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendCareActivity.this.onBackPressed();
            }
        });

        // Data is requested only when online; offline shows the no-network hint and never calls
        // the presenter.
        if (NetWorkUtils.isNetConnected(this)) {
            presenter.getDataList();
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }


    @Override
    public void showDataList(List<UserModel> dataList) {
        // A null or empty list is ignored, and mIsViewDestroyed stops results that arrive after
        // the views are gone.
        if (!mIsViewDestroyed && dataList != null && dataList.size() > 0) {
            adapter.fillData(dataList, true);
            // The flag is stored only after a non-empty list has been shown.
            PreferencesUtils.putBoolean(this, "save_recommend_user_info", true);
        }

    }


    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // The main screen is started first, then super.onBackPressed finishes this one; the close
        // button goes through the same path.
        ToggleActivityUtils.toMainActivity(this);
        super.onBackPressed();
    }

    @Override
    public void noData() {
        // The same view guard as showDataList; this shows the no-data icon and text in the hint
        // view.
        if (!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_data_hint);
            Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is unregistered from the default EventBus before the activity is torn down.
        EventBus.getDefault().unregister(adapter);
        super.onDestroy();
    }


}
