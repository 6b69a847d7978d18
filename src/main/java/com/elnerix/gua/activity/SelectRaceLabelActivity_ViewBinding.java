/*
 * Connects SelectRaceLabelActivity's title, grid, hint and progress fields to the views in its
 * layout, and releases them. The constructor finds each id under source, checks its type, and
 * stores it on the target. unbind nulls those fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class SelectRaceLabelActivity_ViewBinding<T extends SelectRaceLabelActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  protected T target;

  /**
   * Runs on the UI thread; all five fields are filled once this returns.
   */
  @UiThread
  public SelectRaceLabelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.classifyList = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyList'", GridView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a repeat unbind instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.classifyList = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
