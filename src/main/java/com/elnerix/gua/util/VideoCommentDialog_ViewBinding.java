/*
 * Binds the dialog's twelve @BindView fields to views found in the inflated layout, then clears
 * them again on unbind. ButterKnife.bind creates it with the dialog and its root view, and the
 * dialog keeps it as its Unbinder and calls unbind in onDestroyView.
 */
package com.elnerix.gua.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.RecyclerViewLoadMore.EXRecyclerView;

/**
 * ButterKnife 绑定 UI控件模板生成
 */
public class VideoCommentDialog_ViewBinding<T extends VideoCommentDialog> implements Unbinder {
  protected T target;

  @UiThread
  public VideoCommentDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
    target.rankStyleIv = Utils.findRequiredViewAsType(source, R.id.rank_style_iv, "field 'rankStyleIv'", ImageView.class);
    target.rankHintTv = Utils.findRequiredViewAsType(source, R.id.rank_hint_tv, "field 'rankHintTv'", TextView.class);
    target.rankStyleLl = Utils.findRequiredViewAsType(source, R.id.rank_style_ll, "field 'rankStyleLl'", LinearLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", EXRecyclerView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.slCommBot = Utils.findRequiredViewAsType(source, R.id.sl_comm_bot, "field 'slCommBot'", RelativeLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the dialog holds no views after its view is destroyed.
    target.leftImage = null;
    target.commentCountTv = null;
    target.rankStyleIv = null;
    target.rankHintTv = null;
    target.rankStyleLl = null;
    target.topRl = null;
    target.commentRv = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.slCommBot = null;
    target.commentTv = null;
    target.bottomLayout = null;

    this.target = null;
  }
}
