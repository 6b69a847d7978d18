/*
 * Connects the cover screen's six view fields to views in an inflated layout and clears them
 * again. The constructor looks up each id under source and casts it to the requested type,
 * throwing if a view is absent or of the wrong type. unbind nulls the same fields and then drops
 * the target, so a second call throws.
 */
package com.elnerix.gua.activity;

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

public class EditorVideoCoverActivity_ViewBinding<T extends EditorVideoCoverActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread; each quoted string only names the field in lookup errors.
   */
  @UiThread
  public EditorVideoCoverActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", RelativeLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.coverThumbnailLl = Utils.findRequiredViewAsType(source, R.id.cover_thumbnail_ll, "field 'coverThumbnailLl'", LinearLayout.class);
    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.selected_iv, "field 'selectedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target once and null-checking it makes a repeated unbind throw rather than pass
    // silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.rightText = null;
    target.topBarLayout = null;
    target.coverIv = null;
    target.coverThumbnailLl = null;
    target.selectedIv = null;

    // Cleared last, which marks the binding as spent.
    this.target = null;
  }
}
