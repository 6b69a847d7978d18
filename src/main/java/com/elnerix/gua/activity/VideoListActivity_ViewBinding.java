/*
 * Binds the activity's annotated view fields to views found under a source view, and clears them
 * again on unbind. The constructor throws if a required view is missing. unbind can run only once,
 * because a second call throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class VideoListActivity_ViewBinding<T extends VideoListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source, naming the field in the
    // message; the AsType variant also casts the view to the given class.
    target.singleVideoRv = Utils.findRequiredViewAsType(source, R.id.single_video_rv, "field 'singleVideoRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    // bufferView is declared as a plain View, so it is looked up without a cast.
    target.bufferView = Utils.findRequiredView(source, R.id.buffer_view, "field 'bufferView'");
    target.videoListLayout = Utils.findRequiredViewAsType(source, R.id.video_list_layout, "field 'videoListLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.singleVideoRv = null;
    target.refreshLayout = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.leftImage = null;
    target.bufferView = null;
    target.videoListLayout = null;

    // Clearing target lets the check above detect a second unbind.
    this.target = null;
  }
}
