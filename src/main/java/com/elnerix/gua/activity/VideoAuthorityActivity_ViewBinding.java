/*
 * Connects VideoAuthorityActivity's six annotated view fields to their layout views, and later
 * releases them. The constructor finds each view by id with Utils.findRequiredViewAsType, which
 * rejects a missing view or one of the wrong class. unbind sets each field back to null and drops
 * the activity, and throws IllegalStateException if it is called again.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class VideoAuthorityActivity_ViewBinding<T extends VideoAuthorityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAuthorityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name labels the error when a view is missing or has the wrong class.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.allStatusIv = Utils.findRequiredViewAsType(source, R.id.all_status_iv, "field 'allStatusIv'", ImageView.class);
    target.allScanRl = Utils.findRequiredViewAsType(source, R.id.all_scan_rl, "field 'allScanRl'", RelativeLayout.class);
    target.selfStatusIv = Utils.findRequiredViewAsType(source, R.id.self_status_iv, "field 'selfStatusIv'", ImageView.class);
    target.selfScanRl = Utils.findRequiredViewAsType(source, R.id.self_scan_rl, "field 'selfScanRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.allStatusIv = null;
    target.allScanRl = null;
    target.selfStatusIv = null;
    target.selfScanRl = null;

    this.target = null;
  }
}
