/*
 * Connects a GroupBuyInfoAdapter.ViewHolder to the views of one inflated row and later detaches
 * them. The constructor finds each id under source and writes the cast view into the holder's
 * matching package-private field. unbind clears those same fields and then its own target
 * reference, so it can succeed only once per instance.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.elnerix.gua.R;

public class GroupBuyInfoAdapter$ViewHolder_ViewBinding<T extends GroupBuyInfoAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public GroupBuyInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
    // description, when the id is absent under source or the view is not of the given class. The
    // row layout must therefore contain all fourteen ids with these types.
    target.groupTimeTv = Utils.findRequiredViewAsType(source, R.id.group_time_tv, "field 'groupTimeTv'", TextView.class);
    target.hintTitleTv = Utils.findRequiredViewAsType(source, R.id.hint_title_tv, "field 'hintTitleTv'", TextView.class);
    target.goodsCoverIv = Utils.findRequiredViewAsType(source, R.id.goods_cover_iv, "field 'goodsCoverIv'", ImageView.class);
    target.goodsTitleTv = Utils.findRequiredViewAsType(source, R.id.goods_title_tv, "field 'goodsTitleTv'", TextView.class);
    target.mOneText = Utils.findRequiredViewAsType(source, R.id.m_one_text, "field 'mOneText'", TextView.class);
    target.currentPriceTv = Utils.findRequiredViewAsType(source, R.id.current_price_tv, "field 'currentPriceTv'", TextView.class);
    target.mTwoText = Utils.findRequiredViewAsType(source, R.id.m_two_text, "field 'mTwoText'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.restCountTv = Utils.findRequiredViewAsType(source, R.id.rest_count_tv, "field 'restCountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", CountdownView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so the holder's fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the holder no longer references the row's views, and holder code run
    // later sees null fields.
    target.groupTimeTv = null;
    target.hintTitleTv = null;
    target.goodsCoverIv = null;
    target.goodsTitleTv = null;
    target.mOneText = null;
    target.currentPriceTv = null;
    target.mTwoText = null;
    target.oldPriceTv = null;
    target.restCountTv = null;
    target.timeTv = null;
    target.countDownTv = null;
    target.timeLayout = null;
    target.bottomTv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
