/*
 * Shows one user's profile page, either the signed-in user's own or someone else's, and decides
 * which by comparing the userId from the arguments with the signed-in id stored in preferences.
 * The header shows avatar, name, role badge, counts and personal details, and a two-page ViewPager
 * of WorksListFragment instances sits under a collapsing toolbar. onStart asks Presenter_MainMy
 * for the user, which calls back into showUserInfo. EventBus events then refresh the follow
 * button, tab counts and the publish-video guide. On the own profile, tapping the background
 * starts a flow: pop-up choice, permission check, camera or gallery into clipPhotoFile, the clip
 * screen, and finally getQNToken on the presenter.
 */
package com.elnerix.gua.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.FragmentViewPagerAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.model.ShareModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.UpdateCareStatusEveBus;
import com.elnerix.gua.model.eventbus.UpdateCenterInfoEveBus;
import com.elnerix.gua.model.eventbus.WorksAndLikesCountEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.presenter.Presenter_MainMy;
import com.elnerix.gua.presenter.mvpinterface.Inter_MainMy;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PhotoUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.AppBarStateChangeListener;
import com.elnerix.gua.widget.ChoicePopWindow;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SelfMoreOptionPopWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MainMyFragment extends BaseFragment implements View.OnClickListener, Inter_MainMy {
    /**
     * Argument keys written by newInstance and read in onCreate; TAG_CLIP_PHOTO_PATH is the extra
     * that handleClipPhotoResult reads from the intent the clip screen returns.
     */
    public static final String TAG_USER_ID = "MainMyFragment.tag_user_id";
    public static final String TAG_USER_SELF = "MainMyFragment.tag_user_self";
    public static final String TAG_CLIP_PHOTO_PATH = "MainMyFragment.tag_clip_photo_path";

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so it only lives
     * while the view exists.
     */
    private Unbinder unbinder;
    private FragmentViewPagerAdapter viewPagerAdapter;
    /**
     * Always holds the two pager pages added in initViews, in order: index 0 is list type 3 and
     * index 1 is list type 4.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to fragments: tab i styles page i, so updateTabSelection can use one index for
     * both.
     */
    private List<TextView> tabTextViews = new ArrayList<>();
    /**
     * Captured in onAttach and used as the Context for every dialog, navigation and preference
     * call in this class.
     */
    private Activity activity;
    private FragmentManager fragmentManager;
    private Presenter_MainMy mainPresenter;
    /**
     * Stays null until the presenter first delivers showUserInfo, which is why click handlers that
     * read it check for null first.
     */
    private UserModel userModel;
    private long userId;
    /**
     * The id saved in preferences for the signed-in user; every own-versus-other decision except
     * the left icon compares userId with this value.
     */
    private long selfUserId;
    private SelfMoreOptionPopWindow moreOptionPopWindow;
    private Presenter_FastHandle fastHandlePresenter;
    /**
     * The three request codes tell onRequestPermissionsResult which action to resume once the user
     * answers a permission dialog.
     */
    private static final int REQUEST_SCAN_CODE_PERMISSION = 126;
    private static final int REQUEST_CAMERA_PERMISSION = 111;
    private static final int REQUEST_STORAGE_PERMISSION = 100;
    /**
     * Created fresh each time the background is tapped, then shared by the camera capture, the
     * gallery copy and the clip screen launch in onActivityResult.
     */
    private File clipPhotoFile;

    @BindView(R.id.main_my_fragment) RelativeLayout mainMyFragment;
    @BindView(R.id.left_image) ImageView leftImage;
    @BindView(R.id.portrait_fl) FrameLayout portraitFl;
    @BindView(R.id.portrait_iv) CircleImageView portraitIv;
    @BindView(R.id.user_level_iv) ImageView userLevelIv;
    @BindView(R.id.my_group_buy_iv) ImageView myGroupBuyIv;
    @BindView(R.id.noble_iv) ImageView nobleIv;
    @BindView(R.id.name_tv) TextView nameTv;
    @BindView(R.id.right_image) ImageView rightImage;
    @BindView(R.id.noble_instruction_iv) ImageView nobleInstructionIv;
    @BindView(R.id.noble_instruction_tv) TextView nobleInstructionTv;
    @BindView(R.id.follow_count_tv) TextView followCountTv;
    @BindView(R.id.follower_count_tv) TextView followerCountTv;
    @BindView(R.id.liked_count_tv) TextView likedCountTv;
    @BindView(R.id.care_status_iv) ImageView careStatusIv;
    @BindView(R.id.center_out_linke_detail_tv) TextView centerOutLinkeDetailTv;
    @BindView(R.id.progress_bar) RelativeLayout progressBar;
    @BindView(R.id.one_item_tv) TextView oneItemTv;
    @BindView(R.id.two_item_tv) TextView twoItemTv;
    @BindView(R.id.works_vp) ViewPager worksVp;
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.center_bg_iv) ImageView centerBgIv;
    @BindView(R.id.center_tool_bar) Toolbar centerToolBar;
    @BindView(R.id.view_one) View viewOne;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.user_info_ll) RelativeLayout userInfoLl;
    @BindView(R.id.user_id_tv) TextView userIdTv;
    @BindView(R.id.sign_tv) TextView signTv;
    @BindView(R.id.age_tv) TextView ageTv;
    @BindView(R.id.constellation_tv) TextView constellationTv;
    @BindView(R.id.sex_tv) TextView sexTv;
    @BindView(R.id.address_tv) TextView addressTv;
    @BindView(R.id.other_info_ll) LinearLayout otherInfoLl;
    @BindView(R.id.follower_ll) LinearLayout followerLl;
    @BindView(R.id.follow_ll) LinearLayout followLl;
    @BindView(R.id.noble_instruction_ll) LinearLayout nobleInstructionLl;
    @BindView(R.id.guide_publish_video_iv) ImageView guidePublishVideoIv;
    @BindView(R.id.two_ll) LinearLayout twoLl;
    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;

    /**
     * Comes from the newInstance argument and only picks the left icon and its action; other
     * checks use userId == selfUserId instead.
     */
    private boolean isSelf;
    private ChoicePopWindow choicePopWindow;

    /**
     * Arguments must be set before the fragment is added so onCreate can read them; with no
     * arguments userId stays 0 and isSelf false.
     */
    public static MainMyFragment newInstance(long userId, boolean isSelf) {
        MainMyFragment mainMyFragment = new MainMyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TAG_USER_ID, userId);
        bundle.putBoolean(TAG_USER_SELF, isSelf);
        mainMyFragment.setArguments(bundle);
        return mainMyFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here means the host must be an Activity, and this reference is kept for the rest
        // of the fragment's life.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.userId = getArguments().getLong(TAG_USER_ID);
            this.isSelf = getArguments().getBoolean(TAG_USER_SELF);
        }
        // Registration lasts from onCreate to onDestroy, longer than the view, so events can
        // arrive while the bound views are unbound.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_my, container, false);
        // Binding has to happen before initViews and initListeners because both touch the bound
        // views right away.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initListeners();
        return view;
    }

    private void initViews() {
        // Read before anything else in setup because initViews and initListeners both branch on
        // whether userId equals this id.
        selfUserId = PreferencesUtils.getLong(activity, "save_request_user_id_info");
        // Presenters are created only once, so a recreated view keeps using the existing
        // instances.
        if (mainPresenter == null) {
            mainPresenter = new Presenter_MainMy(activity, this);
        }
        if (userId == selfUserId) {
            otherInfoLl.setVisibility(View.GONE);
        } else {
            otherInfoLl.setVisibility(View.VISIBLE);
            // Presenter_FastHandle is only built when viewing another user; code that uses it
            // relies on this same condition.
            if (fastHandlePresenter == null) {
                fastHandlePresenter = new Presenter_FastHandle(activity);
            }
        }
        // Both pages show the same user's list and differ only by the second argument, 3 for the
        // first tab and 4 for the second.
        fragments.add(WorksListFragment.newInstance(userId, 3));
        fragments.add(WorksListFragment.newInstance(userId, 4));
        if (isSelf) {
            leftImage.setImageResource(R.mipmap.sign_in_icon);
        } else {
            leftImage.setImageResource(R.mipmap.personal_left_back);
        }
        // Takes 6 px off the status bar height for the toolbar's top padding, for example 72
        // becomes 66; if the result is zero or less, 28 dp is used instead.
        int statusBarHeight = PageRelatedUtil.getStatusBarHeight(activity) - 6;
        if (statusBarHeight <= 0) statusBarHeight = PageRelatedUtil.dp2px(activity, 28.0F);
        centerToolBar.setPadding(0, statusBarHeight, 0, 0);
        // The child manager nests the pager's fragments inside this fragment, so their lifecycle
        // follows this one.
        fragmentManager = getChildFragmentManager();
        viewPagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragments);
        worksVp.setAdapter(viewPagerAdapter);
        // Adding order has to match the pager order, since index 0 styles oneItemTv and index 1
        // styles twoItemTv.
        tabTextViews.add(oneItemTv);
        tabTextViews.add(twoItemTv);
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        oneItemTv.setOnClickListener(this);
        twoItemTv.setOnClickListener(this);
        portraitIv.setOnClickListener(this);
        followerLl.setOnClickListener(this);
        followLl.setOnClickListener(this);
        nobleInstructionLl.setOnClickListener(this);
        centerOutLinkeDetailTv.setOnClickListener(this);
        centerBgIv.setOnClickListener(this);
        // Another user's profile wires only the follow button and hides group buy; the own profile
        // wires the level icon and group buy instead, so careStatusIv never reacts there.
        if (userId != selfUserId) {
            careStatusIv.setOnClickListener(this);
            myGroupBuyIv.setVisibility(View.GONE);
        } else {
            userLevelIv.setOnClickListener(this);
            myGroupBuyIv.setOnClickListener(this);
            myGroupBuyIv.setVisibility(View.VISIBLE);
        }
        worksVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // mIsViewDestroyed, inherited from BaseFragment, stops late pager callbacks from
                // styling views that have already been unbound.
                if (!mIsViewDestroyed) updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // The expanded state and the in-between state both give a transparent toolbar, hidden
        // title and light icons; only the collapsed state shows the title on a white bar with dark
        // icons.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Every branch re-applies both icons because collapsing swaps them, and expanding
                // has to put the light versions back.
                if (state == State.EXPANDED) { //展开状态
                    if (!mIsViewDestroyed) {
                        titleText.setVisibility(View.GONE);
                        centerToolBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color000000_0));
                        if (isSelf) {
                            leftImage.setImageResource(R.mipmap.sign_in_icon);
                        } else {
                            leftImage.setImageResource(R.mipmap.personal_left_back);
                        }
                        rightImage.setImageResource(R.mipmap.personal_more_option);
                    }
                } else if (state == State.COLLAPSED) { //折叠状态
                    if (!mIsViewDestroyed) {
                        titleText.setVisibility(View.VISIBLE);
                        centerToolBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_ffffff));
                        if (isSelf) {
                            leftImage.setImageResource(R.mipmap.sign_in_icon2);
                        } else {
                            leftImage.setImageResource(R.mipmap.left_dark_back);
                        }
                        rightImage.setImageResource(R.mipmap.personal_more_option2);
                    }
                } else {
                    if (!mIsViewDestroyed) {
                        titleText.setVisibility(View.GONE);
                        centerToolBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color000000_0));
                        if (isSelf) {
                            leftImage.setImageResource(R.mipmap.sign_in_icon);
                        } else {
                            leftImage.setImageResource(R.mipmap.personal_left_back);
                        }
                        rightImage.setImageResource(R.mipmap.personal_more_option);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from editing screens refetches the user; the result
        // comes back asynchronously through showUserInfo.
        mainPresenter.getUserInfo(userId, selfUserId);
    }

    private void showMoreOptionPopWindow() {
        // This local shadows the isSelf field and is computed from the ids, not from the argument,
        // so the menu can differ from the left icon.
        boolean isSelf = userId == selfUserId ? true : false;
        moreOptionPopWindow = new SelfMoreOptionPopWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cared_tv:
                        if (fastHandlePresenter != null) {
                            // Only set on another user's profile. It passes false where the follow
                            // button passes true, and the 2 matches the fromWhere filter in
                            // onEventUpdateCareStatus.
                            fastHandlePresenter.updateCareStatus(userModel.getUserId(), false, 2);
                        }
                        break;
                    case R.id.report_tv:
                        // The report screen gets 0 as its first id along with the viewed user's id
                        // and nickname.
                        ToggleActivityUtils.toReportActivity(activity, 0L, userId, userModel.getUserNickName());
                        break;
                    case R.id.center_set_tv:
                        ToggleActivityUtils.toSetingActivity(activity);
                        break;
                    case R.id.search_user_tv:
                        ToggleActivityUtils.toWorksDraftActivity(activity, 0);
                        break;
                    case R.id.share_tv:
                    case R.id.share_other_tv:
                        // This local shadows the field: the signed-in user's saved data only gates
                        // the share and supplies the UserId parameter, while the image still comes
                        // from the displayed profile.
                        UserModel userModel = SaveModelToSPUtil.getUserData();
                        if (userModel != null && !StringUtils.isEmpty(userModel.getUserIcon())) {
                            // The share link carries both the viewed user's id and the signed-in
                            // user's id as query parameters.
                            String url = "http://share.example/h5/app_share/shareHomepage.html?targetUserId=" + userId + "&UserId=" + userModel.getUserId();
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(MainMyFragment.this.getResources().getString(R.string.share_title));
                            shareModel.setContent(MainMyFragment.this.getResources().getString(R.string.share_content_other));
                            shareModel.setUrl(url);
                            shareModel.setImageUrl(MainMyFragment.this.userModel.getUserIcon());
                            shareModel.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua");
                            shareModel.setFromWhere(1);
                            // The root layout is passed as the anchor view that the share UI is
                            // shown over.
                            ShareUtils.shareOption(mainMyFragment, activity, shareModel);
                        }
                        break;
                    case R.id.custom_service_tv:
                        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                        CustomDialog customDialog = CustomDialog.newInstance(0L, 8);
                        customDialog.show(fragmentManager, "tag_custom_dialog_fragment");
                        break;
                    case R.id.scan_two_code_tv:
                        // Scanning needs camera plus both storage permissions; if any is missing,
                        // the scan only continues from onRequestPermissionsResult with
                        // REQUEST_SCAN_CODE_PERMISSION.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ToggleActivityUtils.toScanCodeActivity(activity, MainMyFragment.this.userModel);
                        } else {
                            // Below API 23 no request is made, and the early return still leaves
                            // the pop-up open.
                            if (Build.VERSION.SDK_INT >= 23) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SCAN_CODE_PERMISSION);
                            }
                            // 等待授权结果，不关闭弹窗
                            return;
                        }
                        break;
                }
                // Reached for every branch that does not return early, including ids not listed
                // above, so any handled tap closes the menu.
                moreOptionPopWindow.dismiss();
            }
        }, isSelf, userModel.getAttentionStatus());
        moreOptionPopWindow.showAtLocation(mainMyFragment, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // A single listener serves every view registered in initListeners, and the view id picks
        // the action.
        switch (v.getId()) {
            case R.id.left_image:
                // Uses the argument flag, matching the icon set in initViews: sign-in for the own
                // tab page, otherwise closing the host activity.
                if (isSelf) {
                    ToggleActivityUtils.toSignInActivity(activity);
                } else {
                    activity.finish();
                }
                break;
            case R.id.right_image:
                // Needs userModel because showMoreOptionPopWindow reads its attention status and
                // nickname without checking for null.
                if (userModel != null) showMoreOptionPopWindow();
                break;
            case R.id.portrait_iv:
                if (userModel != null) {
                    // On the own profile the avatar opens the info editor; on anyone else's it
                    // opens the avatar image with index 0.
                    if (userId == selfUserId) {
                        ToggleActivityUtils.toUserInfoActivity(activity, userModel);
                    } else {
                        ToggleActivityUtils.toScanSinglePhotoActivity(activity, userModel.getUserIcon(), 0);
                    }
                }
                break;
            case R.id.user_level_iv:
                ToggleActivityUtils.toCommonWebviewActivity(activity, 5);
                break;
            case R.id.care_status_iv:
                if (userModel != null) {
                    // fastHandlePresenter is non-null here because this listener is only
                    // registered under the same userId != selfUserId condition that created it.
                    fastHandlePresenter.updateCareStatus(userModel.getUserId(), true, 2);
                }
                break;
            case R.id.center_out_linke_detail_tv:
                ToggleActivityUtils.toCommonWebviewActivity(activity, 2);
                break;
            case R.id.noble_instruction_ll:
                ToggleActivityUtils.toCommonWebviewActivity(activity, 4);
                break;
            case R.id.follower_ll:
                ToggleActivityUtils.toCareAndFollowerActivity(activity, 2, userId);
                break;
            case R.id.follow_ll:
                ToggleActivityUtils.toCareAndFollowerActivity(activity, 3, userId);
                break;
            // Styling is applied before moving the pager; onPageSelected then applies the same
            // index again, so the result is the same.
            case R.id.one_item_tv:
                updateTabSelection(0);
                worksVp.setCurrentItem(0);
                break;
            case R.id.two_item_tv:
                updateTabSelection(1);
                worksVp.setCurrentItem(1);
                break;
            case R.id.center_bg_iv:
                // Changing the background requires a loaded model, a role above 1 and the own
                // profile, the same role threshold that shows a badge in showUserInfo.
                if (userModel != null && userModel.getUserRole() > 1 && selfUserId == userId) {
                    TGCache.initCacheDir(activity);
                    // The cache directory is initialised first, then a new file is named from the
                    // current millisecond so each attempt writes to a distinct file.
                    clipPhotoFile = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    showChoicePopWindow();
                }
                break;
            case R.id.my_group_buy_iv:
                ToggleActivityUtils.toGroupBuyInfoActivity(activity);
                break;
        }
    }

    /**
     * The selected tab becomes bold and yellow, and the others become normal and grey; index 0 on
     * the own profile also decides the guide image.
     */
    private void updateTabSelection(int index) {
        for (int i = 0; i < tabTextViews.size(); i++) {
            if (index == i) {
                tabTextViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.color_ffcc00));
            } else {
                tabTextViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTextViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            }
        }
        // The guide only shows on the own works tab while the preference flag is not true;
        // onEventWorksAndLikesCount writes that flag.
        if (userId == selfUserId && index == 0 && !PreferencesUtils.getBoolean(activity, "save_guide_publish_video_info")) {
            guidePublishVideoIv.setVisibility(View.VISIBLE);
            guidePublishVideoIv.setImageResource(R.mipmap.guide_publish_video);
        } else {
            guidePublishVideoIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(UserModel userModel) {
        // Results that arrive after the view is destroyed are dropped, and the model is only
        // stored when it is applied to the views.
        if (userModel != null && !mIsViewDestroyed) {
            this.userModel = userModel;
            if (userModel.getUserIcon() != null && !userModel.getUserIcon().equals("")) {
                // Appends an image-processing suffix asking for a 200 by 200 size, and falls back
                // to the default portrait on failure or when the icon is empty.
                ImageShowUtils.showBitmapResource(activity, portraitIv, userModel.getUserIcon() + "?imageView2/2/w/200/h/200", R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }
            nameTv.setText(userModel.getUserNickName());
            titleText.setText(userModel.getUserNickName());
            // Roles 2 to 5 each show their own badge icon and label in both the name row and the
            // instruction row, and any other role hides both.
            switch (this.userModel.getUserRole()) {
                case 2:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon);
                    nobleInstructionLl.setVisibility(View.VISIBLE);
                    nobleInstructionIv.setImageResource(R.mipmap.big_v_icon);
                    nobleInstructionTv.setText("优质内容贡献者");
                    break;
                case 3:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon2);
                    nobleInstructionLl.setVisibility(View.VISIBLE);
                    nobleInstructionIv.setImageResource(R.mipmap.big_v_icon2);
                    nobleInstructionTv.setText("认证机构");
                    break;
                case 4:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon3);
                    nobleInstructionLl.setVisibility(View.VISIBLE);
                    nobleInstructionIv.setImageResource(R.mipmap.big_v_icon3);
                    nobleInstructionTv.setText("官方账号");
                    break;
                case 5:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon4);
                    nobleInstructionLl.setVisibility(View.VISIBLE);
                    nobleInstructionIv.setImageResource(R.mipmap.big_v_icon4);
                    nobleInstructionTv.setText("认证教师");
                    break;
                default:
                    nobleIv.setVisibility(View.GONE);
                    nobleInstructionLl.setVisibility(View.GONE);
                    break;
            }
            // The displayed id is the server user id with a fixed label in front.
            userIdTv.setText("花盆儿ID：" + userModel.getUserId());
            if (!StringUtils.isEmpty(userModel.getUserSign())) {
                signTv.setText(userModel.getUserSign());
            } else {
                signTv.setText("抓住每一帧，成长看得见");
            }
            // A birthday of 0 means it is not set, so age and constellation are hidden; otherwise
            // both are derived from the same timestamp.
            if (userModel.getUserBirthday() != 0L) {
                ageTv.setText(DateUtil.getAge(userModel.getUserBirthday()) + "岁");
                constellationTv.setText(DateUtil.getStarSeat(DateUtil.getMonth(userModel.getUserBirthday()), DateUtil.getDay(userModel.getUserBirthday())));
            } else {
                ageTv.setVisibility(View.GONE);
                constellationTv.setVisibility(View.GONE);
            }
            if (userModel.getProvinceName() != null && !userModel.getProvinceName().equals("")) {
                addressTv.setText(userModel.getProvinceName());
            } else {
                addressTv.setVisibility(View.GONE);
            }
            // Sex 1 and 2 get a coloured background and label, -1 hides the view, and any other
            // value leaves the view as the layout defines it.
            switch (userModel.getUserSex()) {
                case 1:
                    sexTv.setBackgroundResource(R.drawable.color_5675e1_20px_solid_shape);
                    sexTv.setText("男");
                    break;
                case 2:
                    sexTv.setBackgroundResource(R.drawable.color_fa2d6c_20px_solid_shape);
                    sexTv.setText("女");
                    break;
                case -1:
                    sexTv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Collapses the whole details row only when all four detail views are hidden, so no
            // empty row is left.
            if (ageTv.getVisibility() == View.GONE && constellationTv.getVisibility() == View.GONE && sexTv.getVisibility() == View.GONE && addressTv.getVisibility() == View.GONE) {
                otherInfoLl.setVisibility(View.GONE);
            }
            // The follow button appears only when the viewed user is not yet followed (status 0)
            // and is not the signed-in user.
            if (userModel.getAttentionStatus() == 0 && userId != selfUserId) {
                careStatusIv.setVisibility(View.VISIBLE);
            } else {
                careStatusIv.setVisibility(View.GONE);
            }
            setCountText(followerCountTv, userModel.getFansCnt());
            setCountText(followCountTv, userModel.getAttentionCnt());
            setCountText(likedCountTv, userModel.getTotalPraiseCnt());
            // The outside-link entry needs both a role above 1 and a non-empty outside home value.
            if (userModel.getUserRole() > 1 && !StringUtils.isEmpty(userModel.getUserOutsideHome())) {
                centerOutLinkeDetailTv.setVisibility(View.VISIBLE);
            } else {
                centerOutLinkeDetailTv.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(userModel.getUserBackground())) {
                ImageShowUtils.showBitmapResource(activity, centerBgIv, userModel.getUserBackground(), R.color.color_f0f0f0);
            } else {
                centerBgIv.setImageResource(R.color.color_f0f0f0);
            }
            if (!StringUtils.isEmpty(userModel.getUserLevelIcon())) {
                ImageShowUtils.showBitmapResource(activity, userLevelIv, userModel.getUserLevelIcon(), R.color.color000000_0);
            } else {
                userLevelIv.setImageResource(R.color.color000000_0);
            }
        }
    }

    /**
     * Counts up to 9999 are shown as they are, and zero or negative counts as "0". Larger counts
     * become ten-thousands with one decimal and a "w" suffix, truncated rather than rounded: 12345
     * gives "1.2w" and 20500 gives "2w".
     */
    private void setCountText(TextView countTextView, long count) {
        if (count > 0) {
            if (count > 9999) {
                String countStr = String.valueOf(count / 1000);
                // count / 1000 keeps the thousands, so its last digit is the first decimal of
                // count / 10000; a 0 there drops the decimal part.
                if (countStr.substring(countStr.length() - 1, countStr.length()).equals("0")) {
                    countTextView.setText(count / 10000 + "w");
                } else {
                    countTextView.setText(count / 10000 + "." + countStr.substring(countStr.length() - 1, countStr.length()) + "w");
                }
            } else {
                countTextView.setText(String.valueOf(count));
            }
        } else {
            countTextView.setText("0");
        }
    }

    @Override
    public void showProgressBar() {
        // Null checks cover presenter callbacks that arrive after onDestroyView, when
        // ButterKnife's unbind has cleared the bound fields.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * POSTING delivers on the poster's thread. fromWhere 2 limits handling to status changes
     * started from this page, and the careStatusIv check skips events that arrive while the view
     * is unbound.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCareStatus(UpdateCareStatusEveBus eveBus) {
        if (eveBus != null && eveBus.fromWhere == 2 && careStatusIv != null) {
            if (eveBus.status != 0) {
                careStatusIv.setVisibility(View.GONE);
            } else {
                careStatusIv.setVisibility(View.VISIBLE);
            }
            // Keeps the cached status current, so the next more-options menu is built with the new
            // attention status.
            this.userModel.setAttentionStatus(eveBus.status);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventWorksAndLikesCount(WorksAndLikesCountEveBus eveBus) {
        // Only counts for this profile's user are applied, and both tab labels are rebuilt from
        // the event totals.
        if (eveBus != null && eveBus.userId == this.userId) {
            oneItemTv.setText("作品 " + eveBus.videoWorkTotal);
            twoItemTv.setText("喜欢 " + eveBus.videoFavoriteTotal);
            // On the own works tab the flag is set true once any work exists and false otherwise;
            // updateTabSelection reads this flag later.
            if (userId == selfUserId && worksVp != null && worksVp.getCurrentItem() == 0) {
                if (eveBus.videoWorkTotal > 0L) {
                    guidePublishVideoIv.setVisibility(View.GONE);
                    PreferencesUtils.putBoolean(activity, "save_guide_publish_video_info", true);
                } else {
                    guidePublishVideoIv.setVisibility(View.VISIBLE);
                    guidePublishVideoIv.setImageResource(R.mipmap.guide_publish_video);
                    PreferencesUtils.putBoolean(activity, "save_guide_publish_video_info", false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCenterInfo(UpdateCenterInfoEveBus eveBus) {
        // Only reacts on the own profile, calling getVideoList on the presenter with the signed-in
        // id and 1.
        if (mainPresenter != null && selfUserId == userId) {
            mainPresenter.getVideoList(selfUserId, 1);
        }
    }

    /**
     * The first option takes a photo and the second picks from the gallery; both write toward
     * clipPhotoFile, which has to be set before this pop-up is shown.
     */
    private void showChoicePopWindow() {
        choicePopWindow = new ChoicePopWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.one_choice_tv:
                        // The camera path needs camera plus both storage permissions, while the
                        // gallery path needs storage only; each has its own request code so the
                        // right action resumes.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // onActivityResult treats request code 2 as a capture already written
                            // to clipPhotoFile and code 1 as a returned content URI.
                            PhotoUtil.takePicture(activity, clipPhotoFile);
                        } else {
                            if (Build.VERSION.SDK_INT >= 23) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                            }
                            // 等待授权结果，不关闭弹窗
                            return;
                        }
                        break;
                    case R.id.two_choice_tv:
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            PhotoUtil.openGallery(activity);
                        } else {
                            if (Build.VERSION.SDK_INT >= 23) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                            }
                            // 等待授权结果，不关闭弹窗
                            return;
                        }
                        break;
                }
                // Not reached after a permission request, so the pop-up stays open while the
                // system dialog is shown.
                choicePopWindow.dismiss();
            }
        }, "", "拍照", "从相册选择");
        choicePopWindow.showAtLocation(mainMyFragment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // In each case any single denied permission counts as a refusal; an empty grantResults
        // array, as after an interrupted request, does nothing.
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                if (grantResults != null && grantResults.length > 0) {
                    boolean isAllowed = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllowed = false;
                        }
                    }
                    if (isAllowed) {
                        // A full grant resumes the exact action that was waiting, here opening the
                        // gallery.
                        PhotoUtil.openGallery(activity);
                    } else {
                        ToastUtils.showInCenter(activity, "使用存储卡权限未开启");
                    }
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults != null && grantResults.length > 0) {
                    boolean isAllowed = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllowed = false;
                        }
                    }
                    if (isAllowed) {
                        PhotoUtil.takePicture(activity, clipPhotoFile);
                    } else {
                        ToastUtils.showInCenter(activity, "使用照相机的权限未开启");
                    }
                }
                break;
            case REQUEST_SCAN_CODE_PERMISSION:
                if (grantResults != null && grantResults.length > 0) {
                    boolean isAllowed = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllowed = false;
                        }
                    }
                    if (isAllowed) {
                        // Uses the cached profile model, the same argument the direct path in the
                        // more-options menu passes.
                        ToggleActivityUtils.toScanCodeActivity(activity, this.userModel);
                    } else {
                        ToastUtils.showInCenter(activity, "使用照相机的权限未开启");
                    }
                }
                break;
        }
        // The super call runs after this class's own handling, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = this.activity;
        // Any result except RESULT_CANCELED is processed, so custom result codes also go through
        // the switch.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    try {
                        // Code 1 copies the chosen content URI into clipPhotoFile so the clip
                        // screen always gets a plain file path.
                        InputStream is = activity.getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(clipPhotoFile);
                        PhotoUtil.copyStream(is, fileOutputStream);
                        fileOutputStream.close();
                        is.close();
                        // Request code 3 is passed on so the clipped result comes back through
                        // case 3 below.
                        ToggleActivityUtils.toClipImageActivity(activity, clipPhotoFile.getPath(), 3);
                    } catch (Exception e) {
                        // A failed copy is only logged, and the clip screen is not opened.
                        Log.e("D", "E");
                    }
                    break;
                case 2:
                    ToggleActivityUtils.toClipImageActivity(activity, clipPhotoFile.getPath(), 3);
                    break;
                case 3:
                    if (data != null) {
                        // The intent is checked for null here because handleClipPhotoResult reads
                        // an extra from it directly.
                        handleClipPhotoResult(data);
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gets the clipped image path from the TAG_CLIP_PHOTO_PATH extra and hands it to getQNToken on
     * the presenter; a missing extra ends the flow quietly.
     */
    private void handleClipPhotoResult(Intent data) { // 处理裁剪后的结果
        String clipPhotoPath = data.getStringExtra(TAG_CLIP_PHOTO_PATH);
        if (clipPhotoPath != null) {
            mainPresenter.getQNToken(clipPhotoPath);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view references after the view is torn down, which is why callbacks
        // that can arrive late check the views for null or check mIsViewDestroyed.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so this class receives no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
