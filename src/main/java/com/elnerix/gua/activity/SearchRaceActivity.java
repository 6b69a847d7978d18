/*
 * Lets the user search activities by name, keeps a short search history and shows the results. A
 * query from the keyboard's search action or the search button goes to Presenter_SearchRace and is
 * then added to the history, which is held in searchHistory, persisted through SaveModelToSPUtil
 * and shown by historyAdapter. As the Inter_SearchRace view, the activity receives the progress,
 * result and toast callbacks and switches between the history panel, the result list and the
 * no-data hint. Clearing the input brings the history panel back, and the delete button empties
 * both the stored and the displayed history.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.SearchRaceListAdapter;
import com.elnerix.gua.adapter.SingleTextAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.presenter.Presenter_SearchRace;
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchRace;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索活动页面
 */
public class SearchRaceActivity extends BaseActivity implements View.OnClickListener, Inter_SearchRace {

    @BindView(R.id.cancel_tv)
    TextView         cancelTv;
    @BindView(R.id.search_tv)
    TextView         searchTv;
    @BindView(R.id.clear_text_iv)
    ImageView        clearTextIv;
    @BindView(R.id.search_et)
    EditText         searchEt;
    @BindView(R.id.del_history_tv)
    TextView         delHistoryTv;
    @BindView(R.id.search_history_rv)
    RecyclerView     searchHistoryRv;
    @BindView(R.id.history_ll)
    LinearLayout     historyLl;
    @BindView(R.id.search_result_lv)
    ListView         searchResultLv;
    @BindView(R.id.no_data_hint_tv)
    TextView         noDataHintTv;
    @BindView(R.id.progress_bar)
    ProgressBar      progressBar;

    /**
     * Shows searchHistory; it has to be refilled each time that list changes or is replaced.
     */
    private SingleTextAdapter        historyAdapter;
    private SearchRaceListAdapter searchResultAdapter;
    /**
     * Newest query first, at most five entries after each save; it can become null after history
     * deletion and is recreated on the next save.
     */
    private List<String>             searchHistory = new ArrayList<>();
    /**
     * Created once in initViews with this activity as both its context and its view; the search
     * handlers assume it is already set.
     */
    private Presenter_SearchRace     searchPresenter;

    /**
     * initViews must run before setListeners because the listeners use historyAdapter and
     * searchPresenter, which initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_race);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));

        initViews();
        setListeners();
    }

    /**
     * Builds the vertical history list and loads the saved history, then sets up the empty result
     * list and the presenter.
     */
    private void initViews() {
        searchEt.setHint("输入活动名称");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchHistoryRv.setLayoutManager(manager);
        historyAdapter = new SingleTextAdapter(this);
        searchHistoryRv.setAdapter(historyAdapter);
        // Replaces the initial empty list with the stored one, which may be null or empty; in
        // either case the adapter is left unfilled.
        searchHistory = SaveModelToSPUtil.getRaceSearchHistoryInfo();
        if (searchHistory != null && searchHistory.size() > 0) {
            historyAdapter.fillData(searchHistory);
        }
        // The history panel is shown even when there is no saved history.
        historyLl.setVisibility(View.VISIBLE);

        searchResultAdapter = new SearchRaceListAdapter(this);
        searchResultLv.setAdapter(searchResultAdapter);

        if (searchPresenter == null) {
            searchPresenter = new Presenter_SearchRace(this, this);
        }
    }

    /**
     * All four buttons go to onClick; the input field gets its own keyboard-action and text-change
     * listeners.
     */
    private void setListeners() {
        cancelTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        delHistoryTv.setOnClickListener(this);
        clearTextIv.setOnClickListener(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is handled; any other action returns false so the
                // system applies its default behaviour.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String searchKey = searchEt.getText().toString().trim();
                        // An empty or all-whitespace query shows a toast and then breaks to return
                        // false, so the keyboard action is not consumed.
                        if (searchKey.equals("")) {
                            ToastUtils.show(SearchRaceActivity.this, "搜索内容不能为空");
                        } else {
                            searchPresenter.searchRace(searchKey);
                            saveSearchHistory(searchKey);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        // Keeps the clear button and panels in step with the text: non-empty text only shows the
        // clear button, and empty text returns to the history view.
        searchEt.addTextChangedListener(new TextWatcher() {
            private CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the latest text so afterTextChanged can check its length; onTextChanged
                // always runs before afterTextChanged for the same edit.
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes empty, for example through the clear button, the result
                // list and hint are hidden and the history panel is shown again.
                if (text.length() != 0) {
                    clearTextIv.setVisibility(View.VISIBLE);
                } else {
                    historyLl.setVisibility(View.VISIBLE);
                    searchResultLv.setVisibility(View.GONE);
                    noDataHintTv.setVisibility(View.GONE);
                    clearTextIv.setVisibility(View.GONE);
                }
            }
        });

        // Tapping a history entry only puts it into the input field; the user still has to start
        // the search.
        historyAdapter.setOnItemClickListener(new SingleTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes searchHistory, which works because the adapter was filled
                // from that same list.
                searchEt.setText(searchHistory.get(position));
            }
        });

    }

    /**
     * Shared handler for the cancel, search, delete-history and clear buttons, told apart by view
     * id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.search_tv:
                String etContent = searchEt.getText().toString().trim();
                // Same check as the keyboard path: a trimmed empty query only shows a toast.
                if (etContent == null || etContent.equals("")) {
                    ToastUtils.show(this, "搜索内容不能为空");
                } else {
                    searchPresenter.searchRace(etContent);
                    saveSearchHistory(etContent);
                }
                break;
            // Hides the panel, shows an empty list and persists null as the new history;
            // saveSearchHistory later recreates the list.
            case R.id.del_history_tv:
                historyLl.setVisibility(View.GONE);
                searchHistory = null;
                historyAdapter.fillData(new ArrayList<String>());
                SaveModelToSPUtil.saveRaceSearchHistoryInfo(searchHistory);
                break;
            case R.id.clear_text_iv:
                searchEt.setText("");
                break;
        }
    }

    /**
     * Called only after a non-empty query has been sent to the presenter; it updates the history
     * and then hides the keyboard.
     */
    private void saveSearchHistory(String content) {
        historyLl.setVisibility(View.VISIBLE);
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // A duplicate query is not moved to the front. With [a,b,c,d,e], searching "c" leaves the
        // list unchanged.
        if (!searchHistory.contains(content)) {
            searchHistory.add(0, content);
        }
        // Removing index 5 once trims the list back to five. With [a,b,c,d,e], searching "f" gives
        // [f,a,b,c,d,e] and then [f,a,b,c,d].
        if (searchHistory != null && searchHistory.size() > 5) {
            searchHistory.remove(5);
        }
        historyAdapter.fillData(searchHistory);
        SaveModelToSPUtil.saveRaceSearchHistoryInfo(searchHistory);

        PageRelatedUtil.hideIMEInThisActivity(this);
    }

    /**
     * Results always replace the history panel; a non-empty list fills the result list, and a null
     * or empty one shows the no-data hint instead.
     */
    @Override
    public void showSearchResult(List<RaceModel> raceList) {
        // mIsViewDestroyed is inherited from BaseActivity; when it is set, a late result is
        // ignored so no view is touched.
        if (mIsViewDestroyed) {
            return;
        }
        historyLl.setVisibility(View.GONE);
        if (raceList != null && raceList.size() > 0) {
            searchResultLv.setVisibility(View.VISIBLE);
            noDataHintTv.setVisibility(View.GONE);
            searchResultAdapter.fillData(raceList, true);
        } else {
            searchResultLv.setVisibility(View.GONE);
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText("没有搜索到您想要的内容");
            Drawable noDataDrawable = getResources().getDrawable(R.mipmap.no_data_hint);
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its
            // minimum size before it is placed above the hint text.
            noDataDrawable.setBounds(0, 0, noDataDrawable.getMinimumWidth(), noDataDrawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, noDataDrawable, null, null);
        }
    }

    @Override
    public void showProgressBar() {
        // The null check skips the call when progressBar is not set.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Lets the presenter report messages through the same toast helper the activity uses.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }
}
