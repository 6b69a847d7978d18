/*
 * Looks up the search button, tab bar, view pager and the plain view `view_one` by id in an
 * inflated MainHomepageFragment layout and writes them straight into the fragment's fields. unbind
 * nulls those fields again, and a second unbind call throws because the target is already cleared.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.elnerix.gua.R;

public class MainHomepageFragment_ViewBinding<T extends MainHomepageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainHomepageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class, and the quoted
    // field name goes into that error message.
    target.searchOptionIv = Utils.findRequiredViewAsType(source, R.id.search_option_iv, "field 'searchOptionIv'", ImageButton.class);
    target.topTabBar = Utils.findRequiredViewAsType(source, R.id.top_tab_bar, "field 'topTabBar'", XTabLayout.class);
    target.homePageViewPager = Utils.findRequiredViewAsType(source, R.id.home_page_view_pager, "field 'homePageViewPager'", ViewPager.class);
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchOptionIv = null;
    target.topTabBar = null;
    target.homePageViewPager = null;
    target.viewOne = null;

    this.target = null;
  }
}
