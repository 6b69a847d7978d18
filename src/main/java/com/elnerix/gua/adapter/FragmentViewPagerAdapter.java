/*
 * Serves a list of fragments to a ViewPager by position, and reports zero pages when the list is
 * null.
 */
package com.elnerix.gua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * FragmentViewPagerAdapter
 */

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The caller's list is kept by reference; getItem expects position to be below its size.
	 */
	private List<Fragment> fragments;

	public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
		super(fm);
		fragments = mFragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return null == fragments ? 0 : fragments.size();
	}

}
