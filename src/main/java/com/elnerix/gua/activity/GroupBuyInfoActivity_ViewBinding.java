/*
 * Binds GroupBuyInfoActivity's title bar images, title text, tab bar and pager by id, and releases
 * them on unbind. findRequiredViewAsType throws with the field name if an id is missing from the
 * layout or has the wrong view type. The constructor must therefore run after setContentView, as
 * ButterKnife.bind does.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.elnerix.gua.R;

public class GroupBuyInfoActivity_ViewBinding<T extends GroupBuyInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GroupBuyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", XTabLayout.class);
    target.buyInfoViewPager = Utils.findRequiredViewAsType(source, R.id.buy_info_view_pager, "field 'buyInfoViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared on the first one. All five view
    // fields are then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.rightImage = null;
    target.titleText = null;
    target.tabBar = null;
    target.buyInfoViewPager = null;
  }
}
