/*
 * Lists the user's friends sorted by the first pinyin letter of each nickname, with a letter bar
 * for jumping and a search box for filtering. onCreate binds the views, then initData builds the
 * presenter and adapter, and bindListeners attaches the handlers and, when the network is up, asks
 * the presenter for the list. The presenter answers through showFriendList, noData and the
 * progress callbacks. showFriendList stores the tagged, sorted list in allFriends, which
 * filterFriends and the search box's clear handling read back as the full data set.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.RemindFriendListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_RemindFriendList;
import com.elnerix.gua.presenter.mvpinterface.Inter_RemindFriendList;
import com.elnerix.gua.util.CharacterParser;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PinyinComparator;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.QuickLocationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RemindFriendListActivity extends BaseActivity implements View.OnClickListener, Inter_RemindFriendList {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_key_et)
    EditText searchKeyEt;
    @BindView(R.id.friend_lv)
    ListView friendLv;
    @BindView(R.id.sidebar)
    QuickLocationBar sidebar;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;

    private Presenter_RemindFriendList presenter;
    private RemindFriendListAdapter friendAdapter;
    /**
     * Full sorted friend list from the presenter; it starts empty, so filtering or clearing the
     * search before data arrives shows nothing instead of failing.
     */
    private List<UserModel> allFriends = new ArrayList<>();
    /**
     * Read from the intent under TAG_FROM_WHERE, defaulting to 0, and used only by being passed to
     * the adapter.
     */
    private int fromWhere;
    public static final String TAG_FROM_WHERE = "RemindFriendListActivity.tag_from_where";

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_friend_list);
        // Binding must come before initData and bindListeners, which both use the bound views.
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this,getResources().getColor(R.color.color_ffffff),getResources().getColor(R.color.color_cccccc));//设置状态栏颜色为白色
        initData();
        bindListeners();
    }

    private void initData(){
        fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE,0);
        titleText.setText("提醒好友");
        // Created once; the activity is passed for both presenter arguments, and because it
        // implements Inter_RemindFriendList the callbacks below receive the results.
        if (presenter==null){
            presenter = new Presenter_RemindFriendList(this,this);
        }

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        friendAdapter = new RemindFriendListAdapter(this,fromWhere);
        friendLv.setAdapter(friendAdapter);
    }

    private void bindListeners(){
        leftImage.setOnClickListener(this);
        searchTv.setOnClickListener(this);

        sidebar.setOnTouchLitterChangedListener(new QuickLocationBar.OnTouchLetterChangedListener() {
            @Override
            public void touchLetterChanged(String letter) {
                // Only the first character of the touched letter is used; the adapter returns -1
                // when no position matches that letter, and the list then stays where it is.
                int position = friendAdapter.getPositionForSection(letter.charAt(0));
                if (position!=-1){
                    friendLv.setSelection(position);
                }
            }
        });

        searchKeyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    // The keyboard's search key filters at once; an empty key shows a toast and
                    // falls through to return false, leaving the event to default handling.
                    case EditorInfo.IME_ACTION_SEARCH:
                        String key = searchKeyEt.getText().toString().trim();
                        if (key.equals("")){
                            ToastUtils.showInCenter(RemindFriendListActivity.this,"搜索内容不能为空");
                        }else {
                            filterFriends(key);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        friendLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the list coming to rest, hides the keyboard.
                PageRelatedUtil.hideIMEInThisActivity(RemindFriendListActivity.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        searchKeyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the full list without a search action; non-empty text
                // does not filter until search is pressed.
                String key = searchKeyEt.getText().toString().trim();
                if (key.equals("")){
                    friendAdapter.fillData(allFriends);
                }
            }
        });


        // Without a connection no request is made; the hint shows the no-network text with its
        // icon in the top slot, and setBounds is needed because setCompoundDrawables draws only
        // with explicit bounds.
        if (NetWorkUtils.isNetConnected(this)){
            presenter.getFriendList();
        }else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.no_network_icon);
            leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null,leftDrawable,null,null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_image:
                finish();
                break;
            // Tapping the search text filters by the trimmed input; unlike the keyboard action, an
            // empty key is accepted here and shows the full list.
            case R.id.search_tv:
                filterFriends(searchKeyEt.getText().toString().trim());
                break;
        }
    }

    /**
     * 为列表中的每个用户设置拼音首字母，用于排序
     * */
    private List<UserModel> assignSortLetters(List<UserModel> list){
        //循环赋值拼音首字母
        for (int i = 0; i < list.size(); i++) {
            // Sort letters are written into the given models and the same list is returned; for
            // example, pinyin "zhang" gives "Z", while pinyin starting with a digit or symbol
            // fails the [A-Z] test and gets "#".
            UserModel userModel = list.get(i);
            String pinyin = characterParser.getSelling(userModel.getUserNickName());
            //取首字母
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")){
                userModel.setSortLetters(sortString.toUpperCase());
            }else {
                userModel.setSortLetters("#");
            }
        }
        return list;
    }

    /**
     * 根据输入框的中的值来过滤数据并更新ListView
     * */
    private void filterFriends(String key){
        // A friend matches when the key occurs anywhere in the raw nickname or starts its pinyin,
        // both compared as written with no case folding.
        List<UserModel> userList = new LinkedList<>();
        if (TextUtils.isEmpty(key)){
            // For an empty key the full list itself is sorted and shown, not a copy.
            userList = allFriends;
        }else {
            userList.clear();
            if (allFriends!=null&&allFriends.size()>0){
                for (UserModel item :allFriends){
                    String name = item.getUserNickName();
                    if (name.indexOf(key.toString())!=-1||characterParser.getSelling(name).startsWith(key.toString())){
                        userList.add(item);
                    }
                }
            }
        }
        // Re-sorting keeps filtered results in the same letter order as the full list.
        Collections.sort(userList,pinyinComparator);
        friendAdapter.fillData(userList);
    }

    @Override
    public void showProgressBar() {
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showFriendList(List<UserModel> friendList) {
        // Results are applied only while the inherited mIsViewDestroyed flag is false.
        if (!mIsViewDestroyed){
            noDataHintTv.setVisibility(View.GONE);
            // A null or empty list hides the hint but leaves allFriends and the adapter unchanged.
            if (friendList!=null&&friendList.size()>0){
                allFriends = assignSortLetters(friendList);
                Collections.sort(allFriends,pinyinComparator);
                friendAdapter.fillData(allFriends);
            }
        }
    }

    @Override
    public void noData() {
        if (!mIsViewDestroyed){
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_data_hint);
            // Same top-icon layout as the no-network hint, but with the no-data text and icon.
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.no_data_hint);
            leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null,leftDrawable,null,null);
        }
    }
}
