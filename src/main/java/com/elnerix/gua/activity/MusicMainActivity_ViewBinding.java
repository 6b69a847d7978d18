/*
 * Binds the activity's views. The constructor looks up each id in the source view and stores the
 * view in the matching package-private field of MusicMainActivity, and unbind clears those fields
 * again. ButterKnife.bind in the activity relies on this class, so the field names and view types
 * here must stay in step with the @BindView annotations and the layout.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.NoScrollGridView;

public class MusicMainActivity_ViewBinding<T extends MusicMainActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  protected T target;

  @UiThread
  public MusicMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted field name appears in that error message.
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.classifyGv = Utils.findRequiredViewAsType(source, R.id.classify_gv, "field 'classifyGv'", NoScrollGridView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.hotMusicTv = Utils.findRequiredViewAsType(source, R.id.hot_music_tv, "field 'hotMusicTv'", TextView.class);
    target.myCollectionTv = Utils.findRequiredViewAsType(source, R.id.my_collection_tv, "field 'myCollectionTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.listContainerFl = Utils.findRequiredViewAsType(source, R.id.list_container_fl, "field 'listContainerFl'", FrameLayout.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", LinearLayout.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the views; any later use of them by the activity sees null.
    target.searchTv = null;
    target.classifyGv = null;
    target.collapsingToolbar = null;
    target.hotMusicTv = null;
    target.myCollectionTv = null;
    target.appBarLayout = null;
    target.listContainerFl = null;
    target.noDataHintTv = null;
    target.noDataLayout = null;
    target.progressBar = null;
    target.cancelLayout = null;
    target.rightImage = null;

    this.target = null;
  }
}
