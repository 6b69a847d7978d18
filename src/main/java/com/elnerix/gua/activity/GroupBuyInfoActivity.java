/*
 * Shows the user's group-buy orders as four tabs, each a GroupBuyInfoFragment built with an index
 * from 0 to 3. initData fills the titles and fragments in matching order, wraps them in
 * FragmentViewPagerAdapter2 and links the XTabLayout to the ViewPager. The title bar's left image
 * closes the screen and the right image opens a web page through ToggleActivityUtils.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.FragmentViewPagerAdapter2;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.GroupBuyInfoFragment;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tab_bar)
    XTabLayout tabBar;
    @BindView(R.id.buy_info_view_pager)
    ViewPager buyInfoViewPager;
    private FragmentManager fragmentManager;
    /**
     * Its index has to match titles: position n shows titles.get(n) and fragments.get(n).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;
    private FragmentViewPagerAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_info);
        ButterKnife.bind(this);

        // The first color goes to the status bar and the second is the fallback Eyes is given.
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));
        initData();
        initListeners();
    }

    private void initData() {
        titleText.setText("我的拼团");
        rightImage.setImageResource(R.mipmap.group_buy_instruction_icon);

        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("拼团中");
        titles.add("拼团成功");
        titles.add("拼团失败");

        // The argument to newInstance is the tab position, so "全部" is 0 and "拼团失败" is 3.
        fragments.add(GroupBuyInfoFragment.newInstance(0));
        fragments.add(GroupBuyInfoFragment.newInstance(1));
        fragments.add(GroupBuyInfoFragment.newInstance(2));
        fragments.add(GroupBuyInfoFragment.newInstance(3));

        fragmentManager = getSupportFragmentManager();

        adapter = new FragmentViewPagerAdapter2(fragmentManager, fragments, titles, buyInfoViewPager);
        buyInfoViewPager.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are built from the adapter's titles.
        tabBar.setupWithViewPager(buyInfoViewPager);
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        buyInfoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This sets the pager to the page it has just selected.
                buyInfoViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_image:
                // The right image opens a shared web view screen, chosen by the code 6.
                ToggleActivityUtils.toCommonWebviewActivity(this, 6);
                break;
        }
    }
}
