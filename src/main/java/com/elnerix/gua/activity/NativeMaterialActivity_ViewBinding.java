/*
 * Connects six view fields of a NativeMaterialActivity to views in its layout and later
 * disconnects them. The constructor finds each id inside the source view and stores the typed view
 * in the target's field. unbind nulls those same fields and drops the target, so it must come
 * after construction and can run only once.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class NativeMaterialActivity_ViewBinding<T extends NativeMaterialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NativeMaterialActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another class, so
    // a layout mismatch fails at bind time.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.videoTv = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'videoTv'", TextView.class);
    target.photoTv = Utils.findRequiredViewAsType(source, R.id.photo_tv, "field 'photoTv'", TextView.class);
    target.listVp = Utils.findRequiredViewAsType(source, R.id.list_vp, "field 'listVp'", ViewPager.class);
    target.imageToVideoTv = Utils.findRequiredViewAsType(source, R.id.image_to_video_tv, "field 'imageToVideoTv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.videoTv = null;
    target.photoTv = null;
    target.listVp = null;
    target.imageToVideoTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
