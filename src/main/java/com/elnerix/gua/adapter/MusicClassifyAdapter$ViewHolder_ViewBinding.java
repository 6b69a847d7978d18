/*
 * Looks up the three required child views of a classify row and writes them into a
 * MusicClassifyAdapter.ViewHolder's fields, then clears them again. The constructor fills the
 * fields on the UI thread. unbind nulls each field and drops the target, so it can run only once.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class MusicClassifyAdapter$ViewHolder_ViewBinding<T extends MusicClassifyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MusicClassifyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.classifyIv = Utils.findRequiredViewAsType(source, R.id.classify_iv, "field 'classifyIv'", ImageButton.class);
    target.classifyNameTv = Utils.findRequiredViewAsType(source, R.id.classify_name_tv, "field 'classifyNameTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifyIv = null;
    target.classifyNameTv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
