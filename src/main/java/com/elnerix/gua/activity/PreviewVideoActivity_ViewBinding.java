/*
 * Connects the video player view and the root frame layout of a PreviewVideoActivity to their
 * layout ids, and clears both references on unbind. Construction must come first. unbind detaches
 * the target and throws if called again after the bindings are cleared.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.CustomVideoPlayer.SimpleExoPlayerView;

public class PreviewVideoActivity_ViewBinding<T extends PreviewVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is of another class.
    target.fullVideoPlayer = Utils.findRequiredViewAsType(source, R.id.full_video_player, "field 'fullVideoPlayer'", SimpleExoPlayerView.class);
    target.activityPreviewVideo = Utils.findRequiredViewAsType(source, R.id.activity_preview_video, "field 'activityPreviewVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fullVideoPlayer = null;
    target.activityPreviewVideo = null;

    this.target = null;
  }
}
