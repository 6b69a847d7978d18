/*
 * Builds the home screen from a status-bar spacer, a search button and a tab bar linked to a
 * ViewPager of nine pages. The follow/nearby page sits at index 0, the recommend page at index 1
 * and seven VideoFlowFragment pages after them, and the pager opens on index 1. The fragment is
 * registered with EventBus from onCreate to onDestroy. A publish-finished event with a nonzero
 * fromWhere moves the pager to index 0 and tells the follow page to reload.
 */
package com.elnerix.gua.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.adapter.FragmentViewPagerAdapter2;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomepageFragment extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.search_option_iv)
    ImageButton searchOptionIv;
    @BindView(R.id.top_tab_bar)
    XTabLayout topTabBar;
    @BindView(R.id.home_page_view_pager)
    ViewPager homePageViewPager;


    /**
     * Page order must match tabTitles index by index. FollowAndNearbyFragment's recommend link
     * finds this pager by its id and jumps to index 1, so the recommend page must stay at that
     * position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentViewPagerAdapter2 pagerAdapter;
    private FragmentManager childFragmentManager;
    private List<String> tabTitles;
    /**
     * Cast in onAttach, so this fragment can only be attached to MainActivity.
     */
    private MainActivity activity;
    /**
     * Kept so the publish event can call updateData on the same instance that sits at index 0.
     */
    private FollowAndNearbyFragment followNearbyFragment;


    public static MainHomepageFragment newInstance() {
        return new MainHomepageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_homepage, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initListeners();
        return view;
    }


    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewOne.getLayoutParams();
        // Derives the spacer height from the status bar height minus 6, and a result of 0 or less
        // falls back to 28dp. Example: a reported height of 4 gives -2, so dp2px(28) is used.
        int statusBarHeight = PageRelatedUtil.getStatusBarHeight(activity) - 6;
        layoutParams.height = statusBarHeight > 0 ? statusBarHeight : PageRelatedUtil.dp2px(activity, 28);
        viewOne.setLayoutParams(layoutParams);

        tabTitles = new ArrayList<>();
        tabTitles.add("关注");
        tabTitles.add("推荐");
        tabTitles.add("花小店");
        tabTitles.add("萌娃酱");
        tabTitles.add("玩乐派");
        tabTitles.add("校园事");
        tabTitles.add("找到你");
        tabTitles.add("育儿说");
        tabTitles.add("早教党");

        followNearbyFragment = FollowAndNearbyFragment.newInstance(1);
        fragments.add(followNearbyFragment);
        fragments.add(RecommendVideoFragment.newInstance()); //推荐
        fragments.add(VideoFlowFragment.newInstance("0000"));
        fragments.add(VideoFlowFragment.newInstance("1001"));
        fragments.add(VideoFlowFragment.newInstance("1002"));
        fragments.add(VideoFlowFragment.newInstance("1003"));
        fragments.add(VideoFlowFragment.newInstance("1004"));
        fragments.add(VideoFlowFragment.newInstance("1005"));
        fragments.add(VideoFlowFragment.newInstance("1006"));

        // A child manager ties the pages to this fragment.
        childFragmentManager = getChildFragmentManager();
        pagerAdapter = new FragmentViewPagerAdapter2(childFragmentManager, fragments, tabTitles, homePageViewPager);
        homePageViewPager.setAdapter(pagerAdapter);
        topTabBar.setupWithViewPager(homePageViewPager);
    }

    private void initListeners() {
        searchOptionIv.setOnClickListener(this);

        homePageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                homePageViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the recommend page rather than the follow page.
        homePageViewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_option_iv:
                ToggleActivityUtils.toHomepageSearchActivity(activity);
                break;

            default:
                break;
        }
    }

    /**
     * POSTING delivers the event on the poster's thread, so the view calls below expect the event
     * to be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus publishVideoFinishEveBus) {

        if (publishVideoFinishEveBus != null) {
            int fromWhere = publishVideoFinishEveBus.fromWhere;
            // A fromWhere of 0 is ignored; any other value switches to the follow tab and reloads
            // it.
            if (fromWhere != 0) {
                // The subscription lasts from onCreate to onDestroy, longer than the view, so the
                // pager may already be null after unbind.
                if (homePageViewPager != null) {
                    homePageViewPager.setCurrentItem(0);
                }
                if (followNearbyFragment != null) {
                    followNearbyFragment.updateData();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
