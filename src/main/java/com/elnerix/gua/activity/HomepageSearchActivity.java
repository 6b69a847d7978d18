/*
 * Runs a search screen with three result tabs (user, race, music) that share one text box. Each
 * tab's fragment lives in one container: it is added the first time its tab is picked, and after
 * that it is hidden or shown rather than replaced, so earlier results stay alive. currentTab holds
 * the index of the visible tab, and the order of tabViews (0 user, 1 race, 2 music) must match it,
 * because updateTabStyles and performSearch both switch on that index. The search button, the
 * keyboard search key and tab clicks all lead to performSearch, which passes the trimmed query to
 * the visible tab's fragment.
 */
package com.elnerix.gua.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.SearchMusicFragment;
import com.elnerix.gua.fragment.SearchRaceFragment;
import com.elnerix.gua.fragment.SearchUserFragment;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.ArrayList;
import java.util.List;

public class HomepageSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.clear_text_iv)
    ImageView clearTextIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.user_tv)
    TextView userTv;
    @BindView(R.id.race_tv)
    TextView raceTv;
    @BindView(R.id.music_tv)
    TextView musicTv;
    @BindView(R.id.container_search_fl)
    FrameLayout containerSearchFl;

    /**
     * Tab labels in index order; position i is the tab whose currentTab value is i.
     */
    private List<TextView> tabViews;
    /**
     * Index of the shown tab; it starts at 0, which matches the user fragment that initSearchView
     * shows.
     */
    private int currentTab;

    /**
     * Each fragment stays null until its tab is first opened, unless initSearchView found an
     * instance restored under its tag.
     */
    private SearchUserFragment userFragment;
    private SearchRaceFragment raceFragment;
    private SearchMusicFragment musicFragment;

    /**
     * Reassigned on every tab switch, because a transaction can be committed only once, so each
     * switch begins a new one.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        // Both steps read the bound fields, so they must come after ButterKnife.bind.
        initSearchView();
        bindListeners();
    }

    private void initSearchView(){
        searchEt.setHint("输入盆友昵称或ID");
        tabViews = new ArrayList<>();
        tabViews.add(userTv);
        tabViews.add(raceTv);
        tabViews.add(musicTv);
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag reuses the instances the fragment manager restored after
        // recreation, so no duplicates pile up in the container.
        userFragment = (SearchUserFragment) fragmentManager.findFragmentByTag("search_user");
        raceFragment = (SearchRaceFragment) fragmentManager.findFragmentByTag("search_race");
        musicFragment = (SearchMusicFragment) fragmentManager.findFragmentByTag("search_music");
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hides every restored fragment first, so only the user tab is visible after the commit.
        hideFragments(fragmentTransaction);
        // On a first onCreate this is null, so the user fragment is added; a recreated activity
        // shows the one restored from its saved state.
        if(userFragment == null){
            userFragment = SearchUserFragment.newInstance();
            fragmentTransaction.add(R.id.container_search_fl,userFragment,"search_user");
        }else{
            fragmentTransaction.show(userFragment);
        }
        // Allowing state loss lets the commit go through even after state was saved; in that case
        // the change can be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void bindListeners(){
        cancelTv.setOnClickListener(HomepageSearchActivity.this);
        searchTv.setOnClickListener(HomepageSearchActivity.this);
        clearTextIv.setOnClickListener(HomepageSearchActivity.this);
        userTv.setOnClickListener(HomepageSearchActivity.this);
        raceTv.setOnClickListener(HomepageSearchActivity.this);
        musicTv.setOnClickListener(HomepageSearchActivity.this);
        searchEt.addTextChangedListener(new TextWatcher() {
            // Set by onTextChanged, which the EditText calls before afterTextChanged on each edit,
            // so it holds the current text when read below.
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is not trimmed, so a single space is enough to show the clear button.
                if(lastText.length() == 0){
                    clearTextIv.setVisibility(View.GONE);
                }else{
                    clearTextIv.setVisibility(View.VISIBLE);
                }
            }
        });

        //键盘搜索键的监听
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning true consumes the action; only the search key is consumed, and every
                // other action falls through to default handling.
                boolean readMore = false;
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        readMore = true;
                        // Same check as the search button: input made only of whitespace counts as
                        // empty and shows a toast instead of searching.
                        if(!StringUtils.isEmpty(searchEt.getText().toString().trim())){
                            performSearch();
                        }else{
                            ToastUtils.showInCenter(HomepageSearchActivity.this,"搜索内容不能为空");
                        }
                         break;
                }
                return readMore;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.cancel_tv:
                finish();
                break;
            case R.id.search_tv:
                if(!StringUtils.isEmpty(searchEt.getText().toString().trim())){
                    performSearch();
                }else{
                    ToastUtils.showInCenter(this,"搜索内容不能为空");
                }
                break;
            case  R.id.clear_text_iv:
                // Emptying the text fires the watcher, which hides this button again.
                searchEt.setText("");
                break;
            case R.id.user_tv:
                currentTab = 0;
                updateTabStyles(currentTab);
                // Each tab case keeps one order: hide all fragments, then add or show the chosen
                // one in the same transaction, so exactly one is visible once it commits.
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if(userFragment == null){
                    userFragment = SearchUserFragment.newInstance();
                    fragmentTransaction.add(R.id.container_search_fl,userFragment,"search_user");
                }else{
                    fragmentTransaction.show(userFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                // Unlike the race and music tabs, this search runs whether or not the fragment was
                // just added; performSearch skips it when the query is empty.
                performSearch();
                if(musicFragment != null){
                    musicFragment.onStop();
                }
                break;
            case R.id.race_tv:
                currentTab = 1;
                updateTabStyles(currentTab);
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if(raceFragment == null){
                    // A new race fragment receives the current trimmed query through newInstance,
                    // and performSearch runs only when the fragment already existed.
                    raceFragment = SearchRaceFragment.newInstance(searchEt.getText().toString().trim());
                    fragmentTransaction.add(R.id.container_search_fl,raceFragment,"search_race");
                }else{
                    fragmentTransaction.show(raceFragment);
                    performSearch();
                }
                fragmentTransaction.commitAllowingStateLoss();
                if(musicFragment != null){
                    musicFragment.onStop();
                }
                break;
            case R.id.music_tv:
                currentTab = 2;
                updateTabStyles(currentTab);
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if(musicFragment == null){
                    // Same pattern as the race tab: a new music fragment takes the query as an
                    // argument, and an existing one is queried again.
                    musicFragment = SearchMusicFragment.newInstance(searchEt.getText().toString().trim());
                    fragmentTransaction.add(R.id.container_search_fl,musicFragment,"search_music");
                }else{
                    fragmentTransaction.show(musicFragment);
                    performSearch();
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Bolds and colors the tab at checkPosition and resets the others; for example, checkPosition
     * 1 makes raceTv bold and sets userTv and musicTv back to normal.
     */
    private void updateTabStyles(int checkPosition){
        for (int i = 0; i < tabViews.size(); i++) {
            if(checkPosition == i){
                //修改字体的加粗
                tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //修改字体的颜色
                tabViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.color_ffcc00));
            }else{
                //修改字体的加粗
                tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            }
        }
        //如果输入框是空的，就根据tab切换情况设置提示文字
        if(StringUtils.isEmpty(searchEt.getText().toString().trim())){
            switch (checkPosition){
                case 0:
                    searchEt.setHint("输入盆友昵称或ID");
                    break;
                case 1:
                    searchEt.setHint("输入活动名称");
                    break;
                case 2:
                    searchEt.setHint("输入音乐名称");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏fragment
     */
    private void hideFragments(FragmentTransaction transaction){
        // Null checks are needed because fragments are created only when first used; before any
        // are added, this adds no hides at all.
        if(userFragment != null){
            transaction.hide(userFragment);
        }
        if(raceFragment != null){
            transaction.hide(raceFragment);
        }
        if(musicFragment != null){
            transaction.hide(musicFragment);
        }
    }

    /**
     * 搜索
     */
    private void performSearch(){
        // Sends nothing when the query is blank or the current tab's fragment is still null; for
        // example, currentTab 2 with no music fragment yet does nothing.
        String content = searchEt.getText().toString().trim();
        if(!StringUtils.isEmpty(content)){
            switch (currentTab){
                case 0:
                    if(userFragment != null){
                        userFragment.searchInfo(content);
                    }
                    break;
                case 1:
                    if(raceFragment != null){
                        raceFragment.searchInfo(content);
                    }
                    break;
                case 2:
                    if(musicFragment != null){
                        musicFragment.searchInfo(content);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
