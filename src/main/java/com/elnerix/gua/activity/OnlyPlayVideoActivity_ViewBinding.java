/*
 * Connects the eight views that OnlyPlayVideoActivity uses to its fields from the inflated layout,
 * and clears them again. The constructor finds each view by id with findRequiredViewAsType, which
 * throws naming the quoted field when the id is missing. This lets onCreate use the fields right
 * after ButterKnife.bind. unbind nulls the same eight fields and then drops the target.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class OnlyPlayVideoActivity_ViewBinding<T extends OnlyPlayVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OnlyPlayVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    target.playStatusIv = Utils.findRequiredViewAsType(source, R.id.play_status_iv, "field 'playStatusIv'", ImageView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.hintContentLayout = Utils.findRequiredViewAsType(source, R.id.hint_content_layout, "field 'hintContentLayout'", RelativeLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceView = null;
    target.videoCoverIv = null;
    target.playStatusIv = null;
    target.leftImage = null;
    target.cancelTv = null;
    target.okTv = null;
    target.hintContentLayout = null;
    target.hintLayout = null;

    // Dropping the target is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
