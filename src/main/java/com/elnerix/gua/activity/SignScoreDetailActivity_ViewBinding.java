/*
 * Connects the activity's six view fields to views found by id in a source view, and clears them
 * again later. The constructor looks up each id and casts the result to the field's type, and it
 * throws if a required view is absent. unbind nulls every field and the stored target, so a second
 * call fails on the check at its start.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

public class SignScoreDetailActivity_ViewBinding<T extends SignScoreDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignScoreDetailActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.scoreDetailLv = Utils.findRequiredViewAsType(source, R.id.score_detail_lv, "field 'scoreDetailLv'", ListView.class);
    target.refreshTl = Utils.findRequiredViewAsType(source, R.id.refresh_tl, "field 'refreshTl'", TwinklingRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeating it throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.scoreDetailLv = null;
    target.refreshTl = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    // Clearing the target is what makes the check above catch a repeated unbind.
    this.target = null;
  }
}
