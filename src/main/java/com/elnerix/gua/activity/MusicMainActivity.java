/*
 * Music picker screen: a grid of music categories at the top and, below a collapsing app bar, two
 * list fragments (a hot list and a collection list) that two tabs swap in one container.
 * Presenter_MusicMain gets this activity as both context and Inter_ClassifyData view. When the
 * network is up, setListeners asks it for categories, and showClassifyType fills the grid, adding
 * a MORE_DATA cell when there are more than seven. The fromWhere value read from the intent is
 * handed to every fragment and screen opened from here. The screen registers with EventBus in
 * onCreate and closes itself when a SelectMusicEveBus event is posted.
 */
package com.elnerix.gua.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.MusicClassifyAdapter;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.MusicListFragment;
import com.elnerix.gua.model.ClassifyModel;
import com.elnerix.gua.model.eventbus.SelectMusicEveBus;
import com.elnerix.gua.presenter.Presenter_MusicMain;
import com.elnerix.gua.presenter.mvpinterface.Inter_ClassifyData;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.AppBarStateChangeListener;
import com.elnerix.gua.widget.NoScrollGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicMainActivity extends BaseFragmentActivity implements View.OnClickListener, Inter_ClassifyData{

    /**
     * Intent extra key for an int that the screen forwards as fromWhere; when the extra is missing
     * the value is 0.
     */
    public static final String TAG_FROM_WHERE ="MusicMainActivity.tag_from_Where";
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.classify_gv)
    NoScrollGridView classifyGv;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.hot_music_tv)
    TextView hotMusicTv;
    @BindView(R.id.my_collection_tv)
    TextView myCollectionTv;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.list_container_fl)
    FrameLayout listContainerFl;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.cancel_layout)
    LinearLayout cancelLayout;
    @BindView(R.id.right_image)
    ImageView rightImage;

    private FragmentManager fragmentManager;
    /**
     * Replaced by a fresh beginTransaction() before each tab switch, since a committed transaction
     * cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Kept in fields so hideFragments can hide whichever of the two exists; each one is created
     * the first time its tab is shown.
     */
    private MusicListFragment hotMusicFragment,myCollectionFragment;
    /**
     * Given bounds once in initData, because setCompoundDrawables draws with the bounds a drawable
     * already has; without them the icon has an empty rect and does not show.
     */
    private Drawable hotMusicIcon,myCollectionIcon;
    private int fromWhere;
    private MusicClassifyAdapter classifyAdapter;
    private Presenter_MusicMain presenter;
    /**
     * Points at the list passed to showClassifyType, including any inserted MORE_DATA entry, so
     * grid positions index straight into it.
     */
    private List<ClassifyModel> classifyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_main);
        // Binding must happen before initData and setListeners, which both use the bound views.
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        // Paired with unregister in onDestroy; registration is what lets onEventSelectMusic
        // receive events.
        EventBus.getDefault().register(this);
        initData();
        setListeners();
    }

    private void initData() {
        fromWhere =getIntent().getIntExtra(TAG_FROM_WHERE,0);
        if(presenter==null){
            presenter=new Presenter_MusicMain(this,this);
        }
        rightImage.setImageResource(R.mipmap.search_dark_icon);
        rightImage.setVisibility(View.INVISIBLE);
        fragmentManager=getSupportFragmentManager();
        // Looking the fragments up by tag reuses instances the FragmentManager restored after
        // recreation, so a second hot list is not added on top of an old one.
        hotMusicFragment=(MusicListFragment)fragmentManager.findFragmentByTag("hot_music");
        myCollectionFragment=(MusicListFragment)fragmentManager.findFragmentByTag("my_collection");
        fragmentTransaction=fragmentManager.beginTransaction();
        // Both fragments are hidden before one is shown, so only the hot list is visible when the
        // screen opens.
        hideFragments(fragmentTransaction);
        if(hotMusicFragment==null){
            hotMusicFragment= MusicListFragment.newInstance(3,"",fromWhere);
            fragmentTransaction.add(R.id.list_container_fl,hotMusicFragment,"hot_music");
        }else{
            fragmentTransaction.show(hotMusicFragment);
        }
        // commitAllowingStateLoss does not throw if the state was already saved; the change can
        // then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        hotMusicIcon=getResources().getDrawable(R.mipmap.home_page_selected_icon);
        hotMusicIcon.setBounds(0, 0, hotMusicIcon.getMinimumWidth(), hotMusicIcon.getMinimumHeight());
        myCollectionIcon=getResources().getDrawable(R.mipmap.temp_selected_icon);
        myCollectionIcon.setBounds(0, 0, myCollectionIcon.getMinimumWidth(), myCollectionIcon.getMinimumHeight());
        classifyAdapter=new MusicClassifyAdapter(this);
        classifyGv.setAdapter(classifyAdapter);
    }

    private void setListeners() {
        cancelLayout.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        hotMusicTv.setOnClickListener(this);
        myCollectionTv.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // The search icon at the right shows once the bar leaves the fully expanded state;
        // collapsed and intermediate states both make it visible.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Guard on the base activity's flag, so no view is touched once mIsViewDestroyed
                // is set.
                if(!mIsViewDestroyed){
                    if(state== State.EXPANDED){

                        rightImage.setVisibility(View.INVISIBLE);
                    }else if(state== State.COLLAPSED){
                        rightImage.setVisibility(View.VISIBLE);
                    }else{
                        rightImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //网宫格item 点击监听
        classifyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map one to one onto classifyList, which includes the inserted
                // MORE_DATA entry.
                ClassifyModel model=classifyList.get(position);
                // The marker added in showClassifyType carries the code MORE_DATA; tapping it
                // refills the grid with the same list in adapter mode 2 instead of opening a
                // category.
                if(!model.getCode().equals("MORE_DATA")){
                    // A real category opens the music list for that category's name and code.
                    ToggleActivityUtils.toMusicListActivity(MusicMainActivity.this,model.getName(),model.getCode(),fromWhere);
                }else{
                    classifyAdapter.fillData(classifyList,2);
                }
            }
        });
        // Categories are requested only when a connection is present; otherwise the empty-state
        // layout shows the no-network text with its icon drawn above it.
        if(NetWorkUtils.isNetConnected(this)){
            presenter.getMusicType();
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable drawable=getResources().getDrawable(R.mipmap.no_network_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null,drawable,null,null);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_layout:
                finish();
                break;
            case R.id.search_tv:
            case R.id.right_image:
                ToggleActivityUtils.toSearchMusicActivity(this,fromWhere);
                break;
            case R.id.hot_music_tv:
                    if(myCollectionFragment!=null){
                        myCollectionFragment.onStop();
                    }
                    // The selected tab gets the highlight colour, bold text and an underline
                    // drawable; the other tab is reset to grey and normal weight.
                    hotMusicTv.setTextColor(ContextCompat.getColor(this,R.color.color_ffcc00));
                    hotMusicTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    myCollectionTv.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
                    myCollectionTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    hotMusicTv.setCompoundDrawables(null,null,null,hotMusicIcon);
                    myCollectionTv.setCompoundDrawables(null,null,null,myCollectionIcon);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    hideFragments(fragmentTransaction);
                    // Same create-or-show step as in initData, under the same tag, so a later
                    // lookup by tag finds it.
                    if(hotMusicFragment==null){
                        hotMusicFragment= MusicListFragment.newInstance(3,"",fromWhere);
                        fragmentTransaction.add(R.id.list_container_fl,hotMusicFragment,"hot_music");
                    }else{
                        fragmentTransaction.show(hotMusicFragment);
                    }
                    fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.my_collection_tv:
                if(hotMusicFragment!=null){
                    hotMusicFragment.onStop();
                }
                myCollectionTv.setTextColor(ContextCompat.getColor(this,R.color.color_ffcc00));
                myCollectionTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                hotMusicTv.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
                hotMusicTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                myCollectionTv.setCompoundDrawables(null,null,null,hotMusicIcon);
                hotMusicTv.setCompoundDrawables(null,null,null,myCollectionIcon);
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if(myCollectionFragment==null){
                    // Created with 4 in place of the hot list's 3, under the tag my_collection,
                    // the first time this tab is chosen; later taps only show it.
                    myCollectionFragment=MusicListFragment.newInstance(4,"",fromWhere);
                    fragmentTransaction.add(R.id.list_container_fl,myCollectionFragment,"my_collection");
                }else{
                    fragmentTransaction.show(myCollectionFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Adds a hide to the given transaction for each fragment that exists; the caller still has to
     * add or show one fragment and commit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if(hotMusicFragment!=null){
            transaction.hide(hotMusicFragment);
        }
        if(myCollectionFragment!=null) {
            transaction.hide(myCollectionFragment);
        }
    }

    @Override
    public void showClassifyType(List<ClassifyModel> list) {
        // Null or empty results, or results that arrive after the view is destroyed, change
        // nothing, so the empty-state layout stays as it was.
        if(list!=null&&list.size()>0&&!mIsViewDestroyed){
            noDataLayout.setVisibility(View.GONE);
            noDataHintTv.setVisibility(View.GONE);
            classifyList=list;
            // With more than seven categories a MORE_DATA marker is inserted at index 7. For ten
            // categories the list becomes eleven long, with the marker as the eighth cell and the
            // last three categories after it. The insertion changes the list the caller passed in.
            if(classifyList.size()>7){
                ClassifyModel model=new ClassifyModel();
                model.setCode("MORE_DATA");
                classifyList.add(7,model);
            }
            // Mode 1 is used here; the MORE_DATA click refills with mode 2.
            classifyAdapter.fillData(classifyList,1);
        }
    }

    @Override
    public void showProgressRate(long l) {

    }

    @Override
    public void showToast(String s, int i) {

    }

    @Override
    public void showProgressBar() {
        // Null-checked, so a call while progressBar is unbound does nothing.
        if(progressBar!=null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 选择音乐
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventSelectMusic(SelectMusicEveBus messageEvent) {
        // POSTING runs this on whichever thread posts the event; any music selection closes the
        // picker.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passes 0 for the enter animation and slides this screen out toward the bottom; both the
        // event handler and the cancel button go through here.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding on to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
