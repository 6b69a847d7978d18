/*
 * Binds the seven @BindView fields of WorksDraftActivity by looking each id up under the source
 * view, and nulls them again on unbind. Each lookup throws if the id is missing or the view has
 * another class. A second unbind throws IllegalStateException.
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

public class WorksDraftActivity_ViewBinding<T extends WorksDraftActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorksDraftActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.draftLv = Utils.findRequiredViewAsType(source, R.id.draft_lv, "field 'draftLv'", ListView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it becomes null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null and must not be used.
    target.leftImage = null;
    target.rightText = null;
    target.titleText = null;
    target.hintText = null;
    target.draftLv = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
