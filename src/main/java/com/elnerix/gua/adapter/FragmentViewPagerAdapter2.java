/*
 * Pages a list of titled fragments in a ViewPager and forwards scroll requests to the page
 * currently shown. It keeps only a weak reference to the pager, so requestScroll returns false
 * once the pager is gone. It also returns false when the current fragment does not implement
 * IsChildRequestScrollListener.
 */
package com.elnerix.gua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elnerix.gua.widget.IsChildRequestScrollListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * FragmentViewPagerAdapter
 */

public class FragmentViewPagerAdapter2 extends FragmentPagerAdapter implements IsChildRequestScrollListener {
	private List<Fragment> fragments;
	/**
	 * Needs an entry for every fragment position, since getPageTitle indexes it without a check.
	 */
	private List<String> titles;
	private WeakReference<ViewPager> pagerRef;

	public FragmentViewPagerAdapter2(FragmentManager fm, List<Fragment> mFragmentList, List<String> titles, ViewPager viewPager) {
		super(fm);
		this.pagerRef = new WeakReference<>(viewPager);
		this.fragments = mFragmentList;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return null == fragments ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public boolean requestScroll(boolean left, boolean left2right) {
		if (null != pagerRef) {
			ViewPager viewPager = pagerRef.get();
			if (null != viewPager) {
				int i = viewPager.getCurrentItem();
				// The visible fragment decides the scroll request, and its answer is returned
				// unchanged.
				Fragment item = getItem(i);
				if (item instanceof IsChildRequestScrollListener) {
					IsChildRequestScrollListener f = ((IsChildRequestScrollListener) getItem(i));
					return f.requestScroll(left, left2right);
				}
			}
		}
		return false;
	}
}
