/*
 * Hosts the screen where the user picks a way to publish a video: upload a local file, record with
 * the camera, or enter a race. The expanded header and the lower area each have buttons for these,
 * and both sets go to the same handlers. Below the collapsing header, two tabs switch between two
 * MusicListFragment instances in list_container_fl; they are shown and hidden in one transaction
 * rather than replaced, so each keeps its own state. Upload and record first check runtime
 * permissions, and when any is missing they continue in onRequestPermissionsResult with the same
 * navigation. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * either finish event closes it through the overridden finish with its slide-out animation.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.MusicListFragment;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.RaceVideoFinishEveBus;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.AppBarStateChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:用于进入各种视频录制方式界面的Activity
 */

public class PublishMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request codes sent with requestPermissions and matched in onRequestPermissionsResult; they
     * must stay distinct so each result resumes the right action.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 100;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 126;

    @BindView(R.id.native_upload_tv)
    TextView nativeUploadTv;
    @BindView(R.id.publish_race_tv)
    TextView publishRaceTv;
    @BindView(R.id.one_ll)
    LinearLayout oneLl;
    @BindView(R.id.record_video_tv)
    TextView recordVideoTv;
    @BindView(R.id.top_record_ib)
    ImageButton topRecordIb;
    @BindView(R.id.top_upload_ib)
    ImageButton topUploadIb;
    @BindView(R.id.top_race_ib)
    ImageButton topRaceIb;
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
    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;
    @BindView(R.id.cancel_layout)
    LinearLayout cancelLayout;

    /**
     * The manager is reused for every tab switch, but fragmentTransaction gets a fresh transaction
     * each time because a committed transaction cannot be committed again.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Each is either recovered by tag or created when its tab is first shown, and stays null until
     * then, which is why hideFragments and both tab handlers null-check them.
     */
    private MusicListFragment hotMusicFragment;
    private MusicListFragment myCollectionFragment;

    /**
     * Both are built once in initTabs. In both tab branches hotMusicIcon is drawn under whichever
     * tab is selected and myCollectionIcon under the other one.
     */
    private Drawable hotMusicIcon;
    private Drawable myCollectionIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_main);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor2(this, getResources().getColor(R.color.color000000_100), getResources().getColor(R.color.color_cccccc));
        // Registered here and unregistered in onDestroy, so the two finish subscribers receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
        initTabs();
        initListeners();
    }

    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the tagged fragments, so
        // looking them up by tag avoids adding a second copy to the container.
        hotMusicFragment = (MusicListFragment) fragmentManager.findFragmentByTag("hot_music");
        myCollectionFragment = (MusicListFragment) fragmentManager.findFragmentByTag("my_collection");
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hides a restored collection fragment as well, so the hot music list is the one visible
        // on start.
        hideFragments(fragmentTransaction);
        if (hotMusicFragment == null) {
            // The arguments and the tag match the hot_music_tv branch of onClick; the tag must
            // match so later findFragmentByTag calls find this instance.
            hotMusicFragment = MusicListFragment.newInstance(1, "", 1);
            fragmentTransaction.add(R.id.list_container_fl, hotMusicFragment, "hot_music");
        } else {
            fragmentTransaction.show(hotMusicFragment);
        }
        // commitAllowingStateLoss does not throw if the state was already saved, at the cost that
        // this change may be lost if the activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();
        //设置Tab选中时的小横线
        hotMusicIcon = getResources().getDrawable(R.mipmap.home_page_selected_icon);
        // setCompoundDrawables draws a drawable at its own bounds, so each icon is given its
        // intrinsic minimum size before use.
        hotMusicIcon.setBounds(0, 0, hotMusicIcon.getMinimumWidth(), hotMusicIcon.getMinimumHeight());
        myCollectionIcon = getResources().getDrawable(R.mipmap.temp_selected_icon);
        myCollectionIcon.setBounds(0, 0, myCollectionIcon.getMinimumWidth(), myCollectionIcon.getMinimumHeight());
    }


    private void initListeners() {
        //上半部分区域里的按钮的点击事件
        topUploadIb.setOnClickListener(this);
        topRecordIb.setOnClickListener(this);
        topRaceIb.setOnClickListener(this);
        //下半部分区域里的点击事件
        nativeUploadTv.setOnClickListener(this);
        publishRaceTv.setOnClickListener(this);
        recordVideoTv.setOnClickListener(this);
        //Tab里的按钮的点击事件
        hotMusicTv.setOnClickListener(this);
        myCollectionTv.setOnClickListener(this);
        //“取消”按钮
        cancelLayout.setOnClickListener(this);
        //监听APPBarLayout的状态，只有出现上方小的标题栏（Toolbar）时才显示Tab标题
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Returns before touching toolbarLayout once the base class's mIsViewDestroyed
                // flag is set.
                if (mIsViewDestroyed) {
                    return;
                }
                // The compact toolbar holding the tab titles shows only when fully collapsed; the
                // expanded and in-between states both hide it.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarLayout.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbarLayout.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    toolbarLayout.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only the record branch fills this model. fromWhere 1 is the same value used when
        // recording resumes after a permission grant.
        RecordVideoModel recordVideoModel = null;
        switch (v.getId()) {
            case R.id.native_upload_tv:
            case R.id.top_upload_ib:
                //点击上传
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                    // Both storage permissions must already be granted. Otherwise they are
                    // requested below, and the navigation happens in onRequestPermissionsResult.
                    ToggleActivityUtils.toNativeMaterialActivity(this, 1);
                } else {
                    // The activity's requestPermissions exists only from API 23 (M); below that,
                    // no request is sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
                    }
                }
                break;
            case R.id.record_video_tv:
            case R.id.top_record_ib:
                //点击拍摄
                //请求录制视频的权限
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                    // Recording needs camera, microphone and both storage permissions. If any is
                    // missing, all four are requested together under
                    // REQUEST_CODE_CAMERA_PERMISSION.
                    recordVideoModel = new RecordVideoModel();
                    recordVideoModel.setFromWhere(1);
                    ToggleActivityUtils.toRecordVideoActivity(this, recordVideoModel);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA_PERMISSION);
                    }
                }
                break;
            case R.id.publish_race_tv:
            case R.id.top_race_ib:
                ToggleActivityUtils.toPublishRaceActivity(this);
                break;
            case R.id.hot_music_tv:
                // Calls onStop on the other list fragment directly before it is hidden, because
                // the hide in the transaction does not change a fragment's lifecycle state.
                if (myCollectionFragment != null) {
                    myCollectionFragment.onStop();
                }
                // The selected tab gets the highlight color and bold text, and the other tab gets
                // grey and normal weight; the my_collection branch mirrors this.
                hotMusicTv.setTextColor(ContextCompat.getColor(this, R.color.color_ffcc00));
                hotMusicTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myCollectionTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                myCollectionTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //开关tab下方的小横线
                hotMusicTv.setCompoundDrawables(null, null, null, hotMusicIcon);
                myCollectionTv.setCompoundDrawables(null, null, null, myCollectionIcon);
                // Each switch starts a new transaction that first hides every existing list
                // fragment and then adds or shows the one for this tab, so at most one list is
                // visible.
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if (hotMusicFragment == null) {
                    hotMusicFragment = MusicListFragment.newInstance(1, "", 1);
                    fragmentTransaction.add(R.id.list_container_fl, hotMusicFragment, "hot_music");
                } else {
                    fragmentTransaction.show(hotMusicFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.my_collection_tv:
                // Same steps as the hot music branch with the roles swapped; the collection list
                // is created with first argument 2 and the tag my_collection.
                if (hotMusicFragment != null) {
                    hotMusicFragment.onStop();
                }
                myCollectionTv.setTextColor(ContextCompat.getColor(this, R.color.color_ffcc00));
                myCollectionTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                hotMusicTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                hotMusicTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //开关tab下方的小横线
                myCollectionTv.setCompoundDrawables(null, null, null, hotMusicIcon);
                // Because hotMusicIcon marks the selected tab in both branches, it moves here to
                // myCollectionTv, and hotMusicTv gets myCollectionIcon.
                hotMusicTv.setCompoundDrawables(null, null, null, myCollectionIcon);
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if (myCollectionFragment == null) {
                    myCollectionFragment = MusicListFragment.newInstance(2, "", 1);
                    fragmentTransaction.add(R.id.list_container_fl, myCollectionFragment, "my_collection");
                } else {
                    fragmentTransaction.show(myCollectionFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.cancel_layout:
                finish();
                break;
        }


    }

    //隐藏所有的Fragment
    private void hideFragments(FragmentTransaction transaction) {
        // Called at the start of every tab transaction; the null checks cover a tab whose fragment
        // has not been created yet.
        if (hotMusicFragment != null) {
            transaction.hide(hotMusicFragment);
        }
        if (myCollectionFragment != null) {
            transaction.hide(myCollectionFragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted;
        RecordVideoModel recordVideoModel;
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PERMISSION:
                //存储卡读写权限
                if (grantResults != null && grantResults.length > 0) {
                    // An empty result array means the request was interrupted, so nothing happens.
                    // Otherwise a single DENIED entry makes granted false; for example, {GRANTED,
                    // DENIED} shows the toast.
                    granted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            granted = false;
                        }
                    }
                    if (granted) {
                        ToggleActivityUtils.toNativeMaterialActivity(this, 1);
                    } else {
                        ToastUtils.show(this, "使用存储卡权限未开启");
                    }
                }
                break;
            case REQUEST_CODE_CAMERA_PERMISSION:
                //照相机权限
                if (grantResults != null && grantResults.length > 0) {
                    granted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            granted = false;
                        }
                    }
                    // Recording resumes only when all four requested permissions came back
                    // granted, using the same fromWhere value as a direct click.
                    if (granted) {
                        recordVideoModel = new RecordVideoModel();
                        recordVideoModel.setFromWhere(1);
                        ToggleActivityUtils.toRecordVideoActivity(this, recordVideoModel);
                    } else {
                        ToastUtils.show(this, "使用照相机的权限未开启");
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * ThreadMode.POSTING runs this on whatever thread posts the event, with no thread switch; it
     * closes this screen once a video has been published.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus videoFinishEveBus) {
        finish();
    }

    //竞速视频发送成功的event bus回调
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishRaceFinish(RaceVideoFinishEveBus videoFinishEveBus) {
        // Closes this screen after a race video is sent, through the overridden finish below.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish means the cancel button and both events all leave with the bottom
        // slide-out animation and no enter animation.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so that no further events are delivered to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
