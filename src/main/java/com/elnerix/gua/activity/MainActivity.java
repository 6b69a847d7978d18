/*
 * Hosts the app's four-tab home screen: a radio group switches the visible fragment in one
 * container, and a separate publish button starts video recording once camera, audio and storage
 * permissions are granted. Fragments are created lazily on first selection and afterwards only
 * hidden and shown, so each keeps its state. A presenter started in onCreate refreshes message and
 * app info on every start and reports back through updateMessageStatus, which switches the message
 * tab's background between two drawables. EventBus events posted elsewhere drive tab changes: a
 * login-way event rebuilds the personal tab and a publish-finished event returns to the homepage.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.fragment.MainHomepageFragment;
import com.elnerix.gua.fragment.MainMessageFragment;
import com.elnerix.gua.fragment.MainMyFragment;
import com.elnerix.gua.fragment.MainRaceFragment;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.enums.TabWhich;
import com.elnerix.gua.model.eventbus.CloseMainActivityEveBus;
import com.elnerix.gua.model.eventbus.ListVideoPlayStatusEveBus;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.SelectLoginWayEveBus;
import com.elnerix.gua.model.eventbus.UpdateLikeWorksEveBus;
import com.elnerix.gua.presenter.Presenter_MainPage;
import com.elnerix.gua.presenter.mvpinterface.Inter_MainPage;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 主activity */

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, Inter_MainPage {

    @BindView(R.id.container_main_fl)
    FrameLayout containerMainFl;
    @BindView(R.id.tab_homepage_bt)
    RadioButton tabHomepageBt;
    @BindView(R.id.tab_race_bt)
    RadioButton tabRaceBt;
    @BindView(R.id.tab_message_bt)
    RadioButton tabMessageBt;
    @BindView(R.id.tab_my_bt)
    RadioButton tabMyBt;
    @BindView(R.id.tab_main_rg)
    RadioGroup tabMainRg;
    @BindView(R.id.tab_publish_ig)
    ImageView tabPublishIg;

    @BindView(R.id.guide_layout)
    RelativeLayout guideLayout;
    @BindView(R.id.drawer_layout)
    RelativeLayout drawerLayout;
    @BindView(R.id.guide_left_center_iv)
    ImageView guideLeftCenterIv;
    @BindView(R.id.guide_right_center_iv)
    ImageView guideRightCenterIv;
    @BindView(R.id.guide_right_top_iv)
    ImageView guideRightTopIv;
    @BindView(R.id.guide_center_iv)
    ImageView guideCenterIv;
    @BindView(R.id.guide_personal_center_iv)
    ImageView guidePersonalCenterIv;
    @BindView(R.id.know_tv)
    TextView knowTv;
    @BindView(R.id.close_hint_iv)
    ImageButton closeHintIv;

    /**
     * Tag of the personal-center fragment; onActivityResult finds that fragment by this tag to
     * forward results to it.
     */
    public final static String TAG_PERSONAL_CENTER = "MainActivity.tag_personal_center";

    private FragmentManager fragmentManager;
    /**
     * Reused by each showTab call, which overwrites it with a new transaction and commits it.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Each tab fragment stays null until its tab is first selected; hideFragments and showTab rely
     * on null meaning "not yet added".
     */
    private MainHomepageFragment homepageFragment;
    private MainRaceFragment raceFragment;
    private MainMessageFragment messageFragment;
    private MainMyFragment myFragment;

    /**
     * Time in milliseconds of the last back press that showed the quit hint; 0 until the first
     * press.
     */
    private long lastBackPressTime;
    /**
     * User id read from preferences and handed to the personal fragment only when that fragment is
     * created.
     */
    private long userId;
    private Presenter_MainPage presenter;

    private static final int PERMISSION_REQUEST_CODE = 100;//动态申请权限
    /**
     * Tab index 0 to 3 in the order homepage, race, message, my; onStart uses it to pick the
     * button to check.
     */
    public int mCurrentItem; // 当前tab的角标

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore nothing below runs, so no layout is set and the bound views stay null;
        // onStart then sees a null tab button and finishes the activity.
        if (savedInstanceState != null) return;

        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);   //注册eventBus

        // initData must run before initListeners, because initListeners may call the presenter
        // that initData creates.
        initData();

        initListeners();
    }


    /** 初始化数据 */
    private void initData() {
        TGCache.initCacheDir(this);
        userId = PreferencesUtils.getLong(this, "save_request_user_id_info");
        fragmentManager = getSupportFragmentManager();
        if (presenter == null)
            presenter = new Presenter_MainPage(this, this);
    }

    /** 初始化监听事件 */
    private void initListeners() {
        tabMainRg.setOnCheckedChangeListener(this);
        tabPublishIg.setOnClickListener(this);
        guideLayout.setOnClickListener(null);
        knowTv.setOnClickListener(this);
        closeHintIv.setOnClickListener(this);

        // Sends the push registration id only when the "sent" flag is false and a registration id
        // has been stored.
        if (!PreferencesUtils.getBoolean(this, "save_send jpush_id_info")
                && null != PreferencesUtils.getString(this, "save_jpush_register_id_info")) {
            presenter.sendJpushRegisterId();
        }

        // The listener is already registered, so checking this button runs onCheckedChanged and
        // adds the homepage fragment as the first screen.
        if (tabHomepageBt != null) {
            tabHomepageBt.setChecked(true);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Finishes when the view for the current tab is null, which happens after the early return
        // in onCreate.
        switch (mCurrentItem) {
            case 0:
                if (tabHomepageBt == null) finish();
                break;
            case 1:
                if (tabRaceBt == null) finish();
                break;
            case 2:
                if (tabMessageBt == null) finish();
                break;
            case 3:
                if (tabMyBt == null) finish();
                break;
        }

        if (presenter != null) {
            presenter.updateMessageInfo();
            presenter.updateAppInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.know_tv:
            case R.id.close_hint_iv:
                guideLayout.setVisibility(View.GONE);
                break;
            case R.id.tab_publish_ig:
                // Repeated fast taps are ignored so only one permission request or recorder launch
                // starts.
                if (!PageRelatedUtil.isFastClick()) {
                    // If any of the four permissions is missing, all four are requested together;
                    // the result arrives in onRequestPermissionsResult, which launches the
                    // recorder the same way as the else branch.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // Below API 23 a missing permission leads to no request and no launch.
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSION_REQUEST_CODE);
                        }
                    } else {
                        TGCache.initCacheDir(MainActivity.this);
                        RecordVideoModel model = new RecordVideoModel();
                        // fromWhere 1 is the value onEventPublishVideoFinish later treats as
                        // non-zero, which sends the screen back to the homepage.
                        model.setFromWhere(1);
                        ToggleActivityUtils.toRecordVideoActivity(MainActivity.this, model);
                    }
                }
                break;
        }
    }



    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TabWhich which;
        switch (checkedId) {
            case R.id.tab_homepage_bt:
                which = TabWhich.INDEX_HOMEPAGE;
                mCurrentItem = 0;
                break;
            case R.id.tab_race_bt:
                which = TabWhich.INDEX_RACE;
                mCurrentItem = 1;
                break;
            case R.id.tab_message_bt:
                which = TabWhich.INDEX_MESSAGE;
                mCurrentItem = 2;
                break;
            case R.id.tab_my_bt:
                which = TabWhich.INDEX_MY;
                mCurrentItem = 3;
                break;
            // An unknown id falls back to the homepage but leaves mCurrentItem unchanged.
            default:
                which = TabWhich.INDEX_HOMEPAGE;
                break;
        }

        showTab(which);
    }

    /**
     * 具体的显示tab
     *
     * @param which
     */
    private void showTab(TabWhich which) {
        // Every tab switch hides all existing fragments, then either adds the chosen fragment
        // (first time) or shows it, all in one transaction.
        fragmentTransaction = fragmentManager.beginTransaction();

        switch (which) {

            case INDEX_HOMEPAGE:
                hideFragments(fragmentTransaction);
                if (homepageFragment == null) {
                    homepageFragment = MainHomepageFragment.newInstance();
                    fragmentTransaction.add(R.id.container_main_fl, homepageFragment);
                } else {
                    fragmentTransaction.show(homepageFragment);
                }
                break;
            case INDEX_RACE:
                hideFragments(fragmentTransaction);
                if (raceFragment == null) {
                    raceFragment = MainRaceFragment.newInstance();
                    fragmentTransaction.add(R.id.container_main_fl, raceFragment);
                } else {
                    fragmentTransaction.show(raceFragment);
                }
                break;
            case INDEX_MESSAGE:
                hideFragments(fragmentTransaction);
                if (messageFragment == null) {
                    messageFragment = MainMessageFragment.newInstance();
                    fragmentTransaction.add(R.id.container_main_fl, messageFragment);
                } else {
                    fragmentTransaction.show(messageFragment);
                }
                //更新消息列表
                messageFragment.updateMessage();

                presenter.updateMessageInfo();
                break;
            case INDEX_MY:
                hideFragments(fragmentTransaction);
                if (myFragment == null) {
                    myFragment = MainMyFragment.newInstance(userId, true);
                    // Added with a tag so onActivityResult can find it through the fragment
                    // manager.
                    fragmentTransaction.add(R.id.container_main_fl, myFragment, TAG_PERSONAL_CENTER);
                } else {
                    fragmentTransaction.show(myFragment);
                    // Only a re-shown personal fragment gets this event; a newly created one loads
                    // its own data.
                    EventBus.getDefault().post(new UpdateLikeWorksEveBus());
                }
                break;
            default:
                throw new IllegalArgumentException("没有匹配的tab");
        }

        // Allows the commit even after the activity state is saved, accepting that this change may
        // be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homepageFragment != null) {
            fragmentTransaction.hide(homepageFragment);
        }
        if (raceFragment != null) {
            fragmentTransaction.hide(raceFragment);
        }
        if (messageFragment != null) {
            fragmentTransaction.hide(messageFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断退出时间
            if (System.currentTimeMillis() - lastBackPressTime < 3000) {
                this.moveTaskToBack(true);
            } else {
                ToastUtils.showInCenter(this, getResources().getText(R.string.quit_app_hint));
                //重置退出时间
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            b = false;
        }
        return b;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventClosePage(CloseMainActivityEveBus eveBus) {
        //关闭当前页面(主页面只能退回桌面,不能关闭)
    }

    /**
     * Runs on the thread that posted the event; it resets to the homepage and forces the personal
     * fragment to be rebuilt for the user id stored now.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventClosePage(SelectLoginWayEveBus eventBus) {
        mCurrentItem = 0;

        if (tabHomepageBt != null) {
            // setChecked calls onCheckedChanged synchronously when the check changes, so the old
            // personal fragment is hidden while it is still referenced. Removing it and dropping
            // the reference afterwards makes the next My tab create a new fragment with the user
            // id re-read here.
            tabHomepageBt.setChecked(true);
            if (myFragment != null) {
                fragmentManager.beginTransaction().remove(myFragment).commitAllowingStateLoss();
            }
            myFragment = null;
            userId = PreferencesUtils.getLong(this, "save_request_user_id_info");
        } else {
            // Without bound views the activity cannot switch tabs, so it closes.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus eve) {
        //fromWhere不为0时切换到主页
        if (eve != null && eve.fromWhere != 0) {
            if (mCurrentItem != 0) {//不在主页才切换
                mCurrentItem = 0;
                // Checking the homepage button switches the fragment through onCheckedChanged; the
                // comparison skips the switch when the homepage is already current.
                tabHomepageBt.setChecked(true);
            }
            // Posted even when no tab switch happened, so listeners update video play state after
            // each publish with a non-zero fromWhere.
            EventBus.getDefault().post(new ListVideoPlayStatusEveBus(1));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, does nothing; one
                // denied entry among several is enough to show the hint instead of launching.
                if (grantResults != null && grantResults.length > 0) {
                    boolean isAllPermissionsGaranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllPermissionsGaranted = false;
                        }
                    }

                    if (isAllPermissionsGaranted) {
                        TGCache.initCacheDir(MainActivity.this);
                        RecordVideoModel model = new RecordVideoModel();
                        model.setFromWhere(1);
                        ToggleActivityUtils.toRecordVideoActivity(MainActivity.this, model);
                    } else {
                        ToastUtils.showInCenter(MainActivity.this, "使用存储卡权限未开启");
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the personal fragment receives forwarded results; when that tab was never opened
        // the result is dropped.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_PERSONAL_CENTER);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * 消息列表各标题Tab的最后一条消息时间
     * tabMessageBt的显示normal和new两种模式
     * 如果用户没有点开过消息列表,则任意数据新增显示new状态,否则都为normal状态
     */
    @Override
    public void updateMessageStatus(long lastFollowerTime, long lastLikeTime, long lastCommentTime, int lastActId) {

        if (tabMessageBt != null) {

            boolean followerHasNew = false;
            boolean likeHasNew = false;
            boolean commentHasNew = false;
            boolean raceHasNew = false;

            long oldFollowerTime = PreferencesUtils.getLong(this, "save_follower_list_last_time_info");
            long oldLikeTime = PreferencesUtils.getLong(this, "save_like_list_last_time_info");
            long oldCommentTime = PreferencesUtils.getLong(this, "save_comment_list_last_time_info");
            int oldRaceActId = PreferencesUtils.getInt(this, "save_race_list_last_id_info");

            if (lastFollowerTime != 0 && (oldFollowerTime <= 0 || oldFollowerTime < lastFollowerTime)) {
                followerHasNew = true;
            }
            if (lastLikeTime != 0 && (oldLikeTime <= 0 || oldLikeTime < lastLikeTime)) {
                likeHasNew = true;
            }
            if (lastCommentTime != 0 && (oldCommentTime <= 0 || oldCommentTime < lastCommentTime)) {
                commentHasNew = true;
            }
            if (oldRaceActId <= 0) {
                PreferencesUtils.putInt(this, "save_race_list_last_id_info", lastActId);
            } else if (lastActId != 0 && oldRaceActId < lastActId) {
                raceHasNew = true;
            }

            if (followerHasNew || likeHasNew || commentHasNew || raceHasNew) {
                tabMessageBt.setBackgroundResource(R.drawable.selector_message_main4);
            } else {
                tabMessageBt.setBackgroundResource(R.drawable.selector_message_main2);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
