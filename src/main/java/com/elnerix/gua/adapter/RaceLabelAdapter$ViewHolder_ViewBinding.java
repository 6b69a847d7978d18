/*
 * Binds the three views of a RaceLabelAdapter.ViewHolder and releases them again. The constructor
 * looks up each view by id and type in the inflated row, failing if one is missing. unbind nulls
 * the fields and the target, so a second unbind call throws instead of running twice.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class RaceLabelAdapter$ViewHolder_ViewBinding<T extends RaceLabelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RaceLabelAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists under source and that the view has the given
    // class.
    target.labelBgIv = Utils.findRequiredViewAsType(source, R.id.label_bg_iv, "field 'labelBgIv'", ImageView.class);
    target.labelNameTv = Utils.findRequiredViewAsType(source, R.id.label_name_tv, "field 'labelNameTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.labelBgIv = null;
    target.labelNameTv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
