/*
 * Lets the user type a search term, asks Presenter_SearchMusic for matching music and lists the
 * results in a RecyclerView through MusicListAdapter. onCreate binds the views, registers with
 * EventBus, then runs initView before setListeners; that order matters because the listeners call
 * the presenter that initView creates. Both the keyboard search action and the search button trim
 * the text, reject an empty term and call searchMusic, and the presenter answers through
 * showSearchResult and the progress bar methods. A SelectMusicEveBus event closes the page, while
 * onStop and onDestroy stop and release the adapter's player.
 */
package com.elnerix.gua.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.MusicListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.MusicModel;
import com.elnerix.gua.model.eventbus.SelectMusicEveBus;
import com.elnerix.gua.presenter.Presenter_SearchMusic;
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchMusic;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMusicActivity extends BaseActivity implements View.OnClickListener, Inter_SearchMusic {

    /**
     * Intent extra key whose int value is passed unchanged to the adapter, defaulting to 0 when
     * the caller sets none.
     */
    public static final String TAG_FROM_WHERE = "SearchMusicActivity.tag_from_Where";
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.clear_text_iv)
    ImageView clearTextIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    private MusicListAdapter adapter;
    private Presenter_SearchMusic presenter;
    private int fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        // Registration here is balanced by the unregister in onDestroy, and it is what lets
        // onEventSelectMusic receive events.
        EventBus.getDefault().register(this);

        initView();
        setListeners();
    }

    private void initView() {
        fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE, 0);
        // The presenter is created only when still null, so a second initView call would keep the
        // existing one.
        if(presenter==null)
            presenter = new Presenter_SearchMusic(this, this);
        searchEt.setHint("搜索音乐");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchResultRv.setLayoutManager(linearLayoutManager);
        adapter = new MusicListAdapter(this, true, fromWhere, false);
        // The adapter starts empty and is filled only by showSearchResult.
        searchResultRv.setAdapter(adapter);
    }


    private void setListeners() {
        cancelTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        clearTextIv.setOnClickListener(this);
        //软键盘搜索
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; an empty term returns false after the
                // toast, leaving the editor's default handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String searchTxt = searchEt.getText().toString().trim();
                        if (searchTxt.equals("")) {
                            ToastUtils.showInCenter(SearchMusicActivity.this, "搜索内容不能为空");
                            return false;
                        }
                        presenter.searchMusic(searchTxt);
                        return true;
                    default:
                        return false;
                }
            }
        });

        //editText内容改变监听
        searchEt.addTextChangedListener(new TextWatcher() {

            // Holds the latest text from onTextChanged so afterTextChanged can decide whether the
            // clear icon is shown.
            private CharSequence currentText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while text is present, so typing "a" shows it and
                // deleting back to "" hides it again.
                if (currentText.length() != 0) {
                    clearTextIv.setVisibility(View.VISIBLE);
                } else {
                    clearTextIv.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;

            case R.id.search_tv:
                String searchTxt = searchEt.getText().toString().trim();
                if (searchTxt==null||searchTxt.equals("")) {
                    ToastUtils.showInCenter(SearchMusicActivity.this, "搜索内容不能为空");
                    return;
                }
                presenter.searchMusic(searchTxt);
                break;

            case R.id.clear_text_iv:
                // Setting empty text fires the watcher above, which in turn hides this clear icon.
                searchEt.setText("");
                break;
        }
    }

    //展示用户搜索到的音乐
    @Override
    public void showSearchResult(List<MusicModel> musicList) {
        // mIsViewDestroyed comes from BaseActivity and keeps results that arrive after the views
        // are gone from touching them.
        if(!mIsViewDestroyed){
            noDataHintTv.setVisibility(View.GONE);
            searchResultRv.setVisibility(View.VISIBLE);
            // The trimmed term currently in the box is handed to the adapter along with the list,
            // not the term the search was started with.
            String searchTxt = searchEt.getText().toString().trim();
            // A null or empty list swaps the list out for the no-result hint text.
            if (musicList != null && musicList.size() > 0) {
                adapter.fillData(musicList, true, searchTxt);
            } else {
                noDataHintTv.setVisibility(View.VISIBLE);
                searchResultRv.setVisibility(View.GONE);
                noDataHintTv.setText("没有搜到任何结果唉~");
            }
        }
    }

    @Override
    public void showProgressBar() {
        // The null check lets the presenter call this before binding or after the views are
        // cleared without failing.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    //选中某个音乐后关闭该页面
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventSelectMusic(SelectMusicEveBus eveBus) {
        // With POSTING the handler runs on the poster's thread, and any SelectMusicEveBus posted
        // while this page is registered finishes it.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped whenever the page leaves the foreground, not only when it is
        // destroyed.
        if (adapter != null)
            adapter.stopPlayVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The adapter's player is released and the adapter is taken off the default EventBus along
        // with the activity.
        if (adapter != null) {
            adapter.releasePlayer();
            EventBus.getDefault().unregister(adapter);
        }
    }
}
