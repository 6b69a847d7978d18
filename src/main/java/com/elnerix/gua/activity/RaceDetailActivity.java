/*
 * Shows the detail screen of one race, identified by a long id read from the launching intent.
 * initData wires up a Presenter_RaceDetail, and bindListeners asks it to load the race, which it
 * hands back through showRaceInfo; updateCareStatus and the progress methods are the other
 * Inter_RaceDetail callbacks it can use. Two WorksListFragment lists, created with codes 6 and 7,
 * share the video_works_vp container and are switched by hiding both and then adding or showing
 * one. EventBus events drive race deletion and when the join button shows; the join and share
 * actions first check runtime permissions and may resume in onRequestPermissionsResult. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.WorksListFragment;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.ShareModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.ChildToParentEveBus;
import com.elnerix.gua.model.eventbus.RaceDetailDialogEveBus;
import com.elnerix.gua.model.eventbus.ShowFloatButtonEveBus;
import com.elnerix.gua.presenter.Presenter_RaceDetail;
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceDetail;
import com.elnerix.gua.util.CustomDialog3;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.AppBarStateChangeListener;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.RaceMoreOptionPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   活动的详情页
 */
public class RaceDetailActivity extends BaseFragmentActivity implements View.OnClickListener,Inter_RaceDetail {


    /**
     * Intent extra key for the race id; initData reads it as a long with 0 as the default when it
     * is absent.
     */
    public static final String TAG_RACE_ID="RaceDetailActivity.tag_race_id";


    /**
     * Request codes that tell the share path (storage only) apart from the join path (camera,
     * audio and storage) in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE = 102;
    private static final int  REQUEST_CODE_CAMERA=126;

    public static final String TAG_FROM_WHERE = "RaceDetailActivity.tag_from_where";

    /**
     * Fragment tags that let initData find list fragments the FragmentManager has already restored
     * after recreation, instead of adding a second copy to the same container.
     */
    private static final String TAG_HOTEST_FRAGMENT = "RaceDetailActivity.tag_hotest_fragment";
    private static final String TAG_NEWEST_FRAGMENT = "RaceDetailActivity.tag_newest_fragment";

    private long raceId;//活动id
    /**
     * Whether the current user follows this race. It is seeded in showRaceInfo and replaced by
     * updateCareStatus, and showMoreOptions passes it to the popup along with the owner flag.
     */
    private boolean attentionStatus;
    /**
     * Null until showRaceInfo runs, so the portrait, more-options and join clicks all do nothing
     * before the race has loaded.
     */
    private RaceModel raceModel;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.join_race_iv)
    ImageButton joinRaceIv;
    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @BindView(R.id.race_detail_activity)
    CoordinatorLayout raceDetailActivity;
    @BindView(R.id.race_cover_iv)
    ImageView raceCoverIv;
    @BindView(R.id.race_more_option)
    ImageButton raceMoreOption;
    @BindView(R.id.portrait_fl)
    FrameLayout portraitFl;
    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.one_ll)
    LinearLayout oneLl;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.newest_tv)
    TextView newestTv;
    @BindView(R.id.hotest_tv)
    TextView hotestTv;
    @BindView(R.id.video_works_vp)
    FrameLayout videoWorksVp;
    @BindView(R.id.toolbar_layout)
    Toolbar toolbarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.creater_name_tv)
    TextView createrNameTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.noble_iv)
    ImageView nobleIv;

    @BindView(R.id.race_id_tv)
    TextView raceIdTv;

    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    @BindView(R.id.race_type_ll)
    LinearLayout raceTypeLl;

    private Presenter_RaceDetail presenter;

    /**
     * Tab labels in a fixed order, hottest at index 0 and newest at index 1, matching the
     * positions passed to highlightTab.
     */
    private List<TextView> tabViews =new ArrayList<>();

    private FragmentManager fragmentManager;
    /**
     * Replaced with a fresh transaction on every tab click, because each FragmentTransaction may
     * be committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    private WorksListFragment hotestWorksFragment;
    private WorksListFragment newestWorksFragment;
    /**
     * The logged-in user id from preferences; showMoreOptions compares it with the race creator's
     * id to decide whether owner options are offered.
     */
    private long currentUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife must bind the views before initData changes the toolbar
        // layout params, and bindListeners needs the presenter that initData creates before it
        // requests the race.
        super.onCreate(savedInstanceState);

        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_race_detail);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        initData();
        bindListeners();
    }

    /**
     *  初始化数据
     */
    private void initData() {
       // With a missing extra, raceId stays 0 and that 0 is what gets passed to the presenter and
       // to the fragments.
       raceId = getIntent().getLongExtra(TAG_RACE_ID,0);
        currentUserId = PreferencesUtils.getLong(this,"save_request_user_id_info");

        // The presenter is created once and kept for later calls such as updateRaceCareStatus and
        // deleteRace.
        if(presenter==null)
            presenter = new Presenter_RaceDetail(this,this);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // After a configuration change the FragmentManager re-adds the fragments on its own, so a
        // non-null lookup here means an instance already exists under that tag.
        hotestWorksFragment = (WorksListFragment) fragmentManager.findFragmentByTag(TAG_HOTEST_FRAGMENT);
        newestWorksFragment = (WorksListFragment) fragmentManager.findFragmentByTag(TAG_NEWEST_FRAGMENT);
        // A restored newest list is hidden so the hottest list is the one shown on entry, whatever
        // tab was open before.
        if(newestWorksFragment!=null) fragmentTransaction.hide(newestWorksFragment);

        if(hotestWorksFragment==null) {
            hotestWorksFragment = WorksListFragment.newInstance(raceId,6);
            fragmentTransaction.add(R.id.video_works_vp, hotestWorksFragment, TAG_HOTEST_FRAGMENT);
        }else {
            fragmentTransaction.show(hotestWorksFragment);
        }

        // commitAllowingStateLoss does not throw when state has already been saved, but the
        // transaction may then be lost. The same call is used for both tab switches.
        fragmentTransaction.commitAllowingStateLoss();



        // Adding the labels after ButterKnife.bind ensures the list holds the bound views rather
        // than nulls.
        tabViews.add(hotestTv);
        tabViews.add(newestTv);

        FrameLayout.LayoutParams toolbarParams= (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
        int statusHeight = PageRelatedUtil.getStatusBarHeight(this);
        // The toolbar top margin is the status bar height minus 50 px. For example, 75 px gives a
        // 25 px margin, while 48 px gives -2, so the fallback of 20 dp converted to pixels is used
        // instead.
        int marginTop= statusHeight-50;
        toolbarParams.setMargins(0, marginTop<=0?PageRelatedUtil.dp2px(this,20):marginTop,0,0);
        toolbarLayout.setLayoutParams(toolbarParams);



    }

    /**
     *   绑定监听事件
     */
    private void bindListeners() {
        leftImage.setOnClickListener(this);
        joinRaceIv.setOnClickListener(this);
        portraitFl.setOnClickListener(this);
        raceMoreOption.setOnClickListener(this);
        hotestTv.setOnClickListener(this);
        newestTv.setOnClickListener(this);

        // Only the fully collapsed state hides oneLl. It uses INVISIBLE, so the header keeps its
        // space, and both the expanded and intermediate states show it again.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if(state==State.EXPANDED) {
                    //展开状态
                    if(oneLl!=null)
                    oneLl.setVisibility(View.VISIBLE);
                }
                else if(state==State.COLLAPSED){
                    //折叠状态
                    if(oneLl!=null)
                    oneLl.setVisibility(View.INVISIBLE);
                }
                else{
                    //中间状态
                    if(oneLl!=null)
                    oneLl.setVisibility(View.VISIBLE);
                }
            }
        });

        // With no connection only a toast is shown and nothing is requested. This class has no
        // retry, so the screen stays unfilled until it is reopened.
        if (NetWorkUtils.isNetConnected(this)) {
            presenter.getRaceDetail(raceId,1);
            presenter.statisticsRace(raceId);
        }else {//没有网络
            ToastUtils.show(this, R.string.no_network_hint);
        }

    }

    @Override
    public void onClick(View v) {
        // The portrait, more-options and join cases act only once raceModel is set. The two tab
        // cases follow one pattern: highlight the label, hide both lists, then add or show the
        // chosen one.
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.portrait_fl:
               if(raceModel!=null) ToggleActivityUtils.toPersonalCenterActivity(this,raceModel.getActivityUserId());
                break;
            case R.id.race_more_option:
                if(raceModel!=null) showMoreOptions();
                break;
            case R.id.hotest_tv:
                // The newest list is created lazily on its first tab click. Later clicks only
                // toggle visibility, so each list keeps its loaded state.
                highlightTab(0);
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if(hotestWorksFragment==null) {
                    hotestWorksFragment = WorksListFragment.newInstance(raceId,6);
                    fragmentTransaction.add(R.id.video_works_vp,hotestWorksFragment,TAG_HOTEST_FRAGMENT);
                }else{
                    fragmentTransaction.show(hotestWorksFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.newest_tv:
                highlightTab(1);
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                if(newestWorksFragment==null) {
                    newestWorksFragment = WorksListFragment.newInstance(raceId,7);
                    fragmentTransaction.add(R.id.video_works_vp,newestWorksFragment,TAG_NEWEST_FRAGMENT);
                }else{
                    fragmentTransaction.show(newestWorksFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.join_race_iv://参加活动
                if(raceModel!=null) {

                    // All four permissions must be granted before the recorder opens. If any is
                    // missing, the request is made on API 23 or higher and the click returns; the
                    // flow then resumes in onRequestPermissionsResult under REQUEST_CODE_CAMERA.
                    if( ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // requestPermissions on the activity exists only from API 23, hence the
                        // version check. Below it the branch just returns.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
                        }
                        return;
                    }else{
                        // This builds the same recorder launch as the camera branch of
                        // onRequestPermissionsResult, so a change here should be mirrored there.
                        RecordVideoModel recordVideoModel = new RecordVideoModel();
                        recordVideoModel.setFromWhere(1);
                        recordVideoModel.setRaceId(raceId);
                        ToggleActivityUtils.toRecordVideoActivity(this,recordVideoModel);
                    }

                }
                break;
        }
    }

    /**
     * A new popup instance is built each time the menu opens, and its click listener dismisses it.
     */
    private RaceMoreOptionPopWindow moreOptionPopWindow;//活动的更多选项

    /**
     *  显示更多选项
     */
    private void showMoreOptions() {

        boolean raceOwner=false;
        // The user owns the race when the race creator's id equals the stored user id. The popup
        // receives this flag with attentionStatus, which presumably governs the options it shows.
        raceOwner = raceModel.getActivityUserId()==currentUserId;

        moreOptionPopWindow = new RaceMoreOptionPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option is handled and the popup is dismissed afterwards, except on the
                // share branch that requests permissions and returns early, which leaves the popup
                // open.
                switch(v.getId()) {
                    case R.id.uncare_race_tv ://关注活动
                        // The follow change goes through the presenter. attentionStatus changes
                        // here only when the presenter calls updateCareStatus, so the next popup
                        // reflects the confirmed state.
                        presenter.updateRaceCareStatus(raceId,true);
                        break;
                    case R.id.cared_race_tv://取消关注活动
                        presenter.updateRaceCareStatus(raceId,false);
                        break;
                    case R.id.delete_race_tv://删除活动
                        // Delete does not remove the race directly. It opens confirmation dialog
                        // CustomDialog3 with code 1, and the confirmation comes back as a
                        // RaceDetailDialogEveBus handled in onEventRaceDetailDialog.
                        android.app.FragmentManager fragmentManager = getFragmentManager();
                        CustomDialog3 dialog2 = CustomDialog3.newInstance(1);
                        dialog2.show(fragmentManager, "tag_custom_dialog_three_fragment");
                        break;
                    case R.id.share_tv://分享
                        // Sharing needs both storage permissions. When either is missing, the
                        // request uses REQUEST_CODE_STORAGE, and onRequestPermissionsResult
                        // repeats the share building below once both are granted.
                        if (ActivityCompat.checkSelfPermission(RaceDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(RaceDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
                            }
                            return;
                        }else{
                            UserModel userModel = SaveModelToSPUtil.getUserData();
                            // A share is built only when stored user data exists and has a
                            // non-empty icon; otherwise the click just dismisses the popup.
                            if(userModel!=null&&!StringUtils.isEmpty(userModel.getUserIcon())) {
                                // The share link carries the race's activity id and the current
                                // user's id as query parameters. The title embeds the race name
                                // between hash signs.
                                String shareUrl = "http://wap.example/h5/app_share/shareActivity.html?activityId=" + raceModel.getActivityId() + "&UserId=" + userModel.getUserId();
                                ShareModel shareModel = new ShareModel();
                                shareModel.setTitle("我在绿叶短视频参加#"+ raceModel.getActivityName()+"#，超多亲子短视频！快来围观...");
                                shareModel.setContent(getResources().getString(R.string.share_content_other));
                                shareModel.setUrl(shareUrl);
                                shareModel.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua");
                                shareModel.setFromWhere(1);
                                ShareUtils.shareOption(raceDetailActivity, RaceDetailActivity.this, shareModel);
                            }
                        }
                        break;
                    default:
                }
                moreOptionPopWindow.dismiss();
            }
        },raceOwner, attentionStatus);

        // The popup is placed at offset 0,0 with no gravity, using the root coordinator layout as
        // its window anchor.
        moreOptionPopWindow.showAtLocation(raceDetailActivity ,Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     *  显示活动的信息
     * @param raceModel
     */
    @Override
    public void showRaceInfo(RaceModel raceModel) {
        // A null model or a set mIsViewDestroyed flag returns before any field or view is touched,
        // so a late presenter callback leaves the screen unchanged.
        if(raceModel==null) return;
        if(mIsViewDestroyed) return;
        this.raceModel =raceModel;
        // The follow state is cached here so the more-options popup can use it without asking the
        // presenter.
        attentionStatus = this.raceModel.isAttentionStatus();

        titleText.setText(raceModel.getActivityName());
        // The creator's icon loads into the portrait with default_portrait as its placeholder; an
        // empty icon string sets that default directly.
        if(!StringUtils.isEmpty(this.raceModel.getActivityUserIcon()))
            ImageShowUtils.showBitmapResource(RaceDetailActivity.this,portraitIv, this.raceModel.getActivityUserIcon(),R.mipmap.default_portrait);
        else
            portraitIv.setImageResource(R.mipmap.default_portrait);

        //显示raceId

        UserModel userModel = SaveModelToSPUtil.getUserData();
        // The race id label shows only when stored user data exists and its role equals 6. Any
        // other role, or no stored user, hides it.
        if(userModel!=null)
        if(userModel.getUserRole()==6)
        {
            raceIdTv.setVisibility(View.VISIBLE);
            raceIdTv.setText("RACE_ID:"+raceModel.getActivityId());
        }else{
            raceIdTv.setVisibility(View.GONE);
        }else{
            raceIdTv.setVisibility(View.GONE);
        }

        // Creator roles 2 to 5 each pick one of four badge icons; any other role hides the badge.
        switch (this.raceModel.getActivityUserRole()) {
            case 2:
                nobleIv.setVisibility(View.VISIBLE);
                nobleIv.setImageResource(R.mipmap.big_v_icon);
                break;
            case 3:
                nobleIv.setVisibility(View.VISIBLE);
                nobleIv.setImageResource(R.mipmap.big_v_icon2);
                break;
            case 4:
                nobleIv.setVisibility(View.VISIBLE);
                nobleIv.setImageResource(R.mipmap.big_v_icon3);
                break;
            case 5:
                nobleIv.setVisibility(View.VISIBLE);
                nobleIv.setImageResource(R.mipmap.big_v_icon4);
                break;
            default:
                nobleIv.setVisibility(View.GONE);
        }
        // The text is the creator name followed by a fixed suffix. The colour span covers indices
        // 0 up to the name length, so only the name is tinted; a 4-character name colours
        // characters 0 to 3.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(this.raceModel.getActivityUserName());
        spannableStringBuilder.append("发起的活动");
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(RaceDetailActivity.this,R.color.color_ffcc00));
        spannableStringBuilder.setSpan(span,0,this.raceModel.getActivityUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        createrNameTv.setText(spannableStringBuilder);

        // The type labels are rebuilt from scratch, and removeAllViews keeps repeated calls from
        // piling up labels. For example, two types give two labels, each 20 dp tall with a 10 dp
        // right margin.
        if(this.raceModel.getActivityTypes()!=null&&this.raceModel.getActivityTypes().size()>0) {
            raceTypeLl.setVisibility(View.VISIBLE);
            raceTypeLl.removeAllViews();
            for(int a=0;a<this.raceModel.getActivityTypes().size();a++) {
                // Inflating with a null root leaves the label without parent layout params, which
                // the LinearLayout.LayoutParams built below then supply.
                TextView typeTv = (TextView) getLayoutInflater().inflate(R.layout.adapter_race_classify_item2,null,false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin=PageRelatedUtil.dp2px(RaceDetailActivity.this,10);

                typeTv.setText(this.raceModel.getActivityTypes().get(a));
                typeTv.setHeight(PageRelatedUtil.dp2px(this,20));
                raceTypeLl.addView(typeTv,layoutParams);
            }
        }else
            raceTypeLl.setVisibility(View.GONE);
        descriptionTv.setText(this.raceModel.getActivityDesc());

        // The cover also comes from the creator's icon, loaded through showVagueBitmap with
        // default_card_tiny when the icon is empty.
        if(!StringUtils.isEmpty(this.raceModel.getActivityUserIcon())) {
            ImageShowUtils.showVagueBitmap(RaceDetailActivity.this,raceCoverIv, this.raceModel.getActivityUserIcon(),R.mipmap.default_card_tiny);
        }else{
            raceCoverIv.setImageResource(R.mipmap.default_card_tiny);
        }

    }

    /**
     *   修改活动的关注状态
     * @param attentionStatus
     */
    @Override
    public void updateCareStatus(boolean attentionStatus) {
        // This only stores the new state and changes no view; it takes effect the next time
        // showMoreOptions builds the popup.
        if(mIsViewDestroyed)
            return;
        this.attentionStatus= attentionStatus;
    }

    /**
     *  高亮标签
     */
    private void highlightTab(int position) {
        // Exactly one label at the given position turns bold and coloured, and every other label
        // returns to normal weight and grey.
        for(int a=0;a<tabViews.size();a++) {
            if(position==a) {
                tabViews.get(a).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabViews.get(a).setTextColor(ContextCompat.getColor(RaceDetailActivity.this,R.color.color_ffcc00));
            }else {
                tabViews.get(a).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabViews.get(a).setTextColor(ContextCompat.getColor(RaceDetailActivity.this,R.color.color_999999));
            }
        }
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if(hotestWorksFragment!=null) fragmentTransaction.hide(hotestWorksFragment);
        if(newestWorksFragment!=null) fragmentTransaction.hide(newestWorksFragment);
        // Every tab switch also shows the join button again, even if scrolling had hidden it.
        joinRaceIv.setVisibility(View.VISIBLE);

    }

    @Override
    public void showProgressBar() {
        // The null check covers calls that arrive when the view is not bound.
        if(progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if(progressBar!=null)
            progressBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRaceDetailDialog(RaceDetailDialogEveBus raceDetailDialogEveBus) {
        if(raceDetailDialogEveBus!=null) {
            // Code 1 matches the CustomDialog3.newInstance(1) created by the delete option, so
            // only that confirmation triggers deleteRace for this race.
            if(raceDetailDialogEveBus.fromWhere==1) presenter.deleteRace(raceId);
        }
    }

    /**
     * Set when a ShowFloatButtonEveBus arrives. Only the newest list's scroll listener reads it,
     * using it once to bring the join button back after a scroll hid it.
     */
    private boolean floatButtonPending;
    /**
     *   显示活动参加按钮
     * @param showFloatButtonEveBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowFloatButton(ShowFloatButtonEveBus showFloatButtonEveBus) {
        // The button is shown right away, and the pending flag records the request as well.
        if(joinRaceIv!=null) joinRaceIv.setVisibility(View.VISIBLE);
        floatButtonPending=true;
    }

    /**
     *    子fragment传递过来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChildToParent(ChildToParentEveBus childToParentEveBus) {
        if(childToParentEveBus!=null) {
            // Codes 6 and 7 match the values passed to WorksListFragment.newInstance. Each event
            // attaches a scroll listener to that fragment's worksRv that toggles the join button.
            if(childToParentEveBus.fromWhere==6) {
                // A one-element array lets the anonymous listener change a flag captured from this
                // method.
                final boolean[] isFirst = {true};//第一次滑动
                if(hotestWorksFragment.worksRv!=null) {
                    hotestWorksFragment.worksRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // A negative dy means the list moved back toward its start, which
                            // shows the button; any other value hides it.
                            if(dy<0){//向上滑动
                                joinRaceIv.setVisibility(View.VISIBLE);
                            }else {
                                joinRaceIv.setVisibility(View.GONE);
                            }
                            // On the first callback the button ends up visible whatever the
                            // direction, so the listener's first scroll never hides it.
                            if(isFirst[0]){
                                joinRaceIv.setVisibility(View.VISIBLE);
                                isFirst[0] = false;
                            }
                        }
                    });
                }
            }else if(childToParentEveBus.fromWhere==7) {
                final boolean[] isFirst = {true};//第一次滑动
                if(newestWorksFragment.worksRv!=null) {
                    newestWorksFragment.worksRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if(dy<0){//向上滑动
                                joinRaceIv.setVisibility(View.VISIBLE);
                            }else {
                                joinRaceIv.setVisibility(View.GONE);
                            }
                            if(isFirst[0]){
                                joinRaceIv.setVisibility(View.VISIBLE);
                                isFirst[0] = false;
                            }


                            // For example, a downward scroll hides the button. If a show request
                            // is pending, it is made visible again and the flag is cleared, so the
                            // next downward scroll hides it as usual.
                            if(joinRaceIv.getVisibility()==View.GONE&&floatButtonPending) {
                                joinRaceIv.setVisibility(View.VISIBLE);
                                floatButtonPending = false;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen from another activity, such as the recorder, always shows the
        // join button again.
        if (joinRaceIv != null) joinRaceIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (grantResults != null && grantResults.length > 0) {
                    boolean hasPermission = true;
                    for (int a = 0; a < grantResults.length; a++) {
                        if (grantResults[a] == PackageManager.PERMISSION_DENIED)
                            hasPermission = false;
                    }
                    if (hasPermission) {
                        // raceModel is non-null here, since the storage request is made only from
                        // the popup, which opens only after the race has loaded.
                        UserModel userModel = SaveModelToSPUtil.getUserData();
                        if (userModel != null && !StringUtils.isEmpty(userModel.getUserIcon())) {
                            String shareUrl = "http://wap.example/h5/app_share/shareActivity.html?activityId=" + raceModel.getActivityId() + "&UserId=" + userModel.getUserId();
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle("我在绿叶短视频参加#"+ raceModel.getActivityName() + "#，超多亲子短视频！快来围观...");
                            shareModel.setContent(getResources().getString(R.string.share_content_other));
                            shareModel.setUrl(shareUrl);
                            shareModel.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua");
                            shareModel.setFromWhere(1);
                            ShareUtils.shareOption(raceDetailActivity, this, shareModel);
                        }
                    } else {
                        ToastUtils.showInCenter(RaceDetailActivity.this, "使用存储卡的权限未开启");
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (grantResults != null && grantResults.length > 0) {
                    boolean hasPermission = true;
                    for (int a = 0; a < grantResults.length; a++) {
                        if (grantResults[a] == PackageManager.PERMISSION_DENIED)
                            hasPermission = false;
                    }
                    // A successful grant opens the recorder with the same model as the direct path
                    // in onClick.
                    if (hasPermission) {
                        RecordVideoModel recordVideoModel = new RecordVideoModel();
                        recordVideoModel.setFromWhere(1);
                        recordVideoModel.setRaceId(raceId);
                        ToggleActivityUtils.toRecordVideoActivity(this,recordVideoModel);
                    } else {
                        ToastUtils.showInCenter(this, "使用照相机的权限未开启");
                    }
                }
                break;
        }
        // The superclass is called after handling, so it receives every result, including codes
        // this switch ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so EventBus stops delivering to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
