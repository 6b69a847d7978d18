/*
 * Wires PublishMainActivity's view fields to the views of its layout: the constructor looks up
 * each id in source and assigns the view to the matching field of target, and unbind clears the
 * same fields. The binding keeps a reference to target until unbind, which can succeed only once.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class PublishMainActivity_ViewBinding<T extends PublishMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishMainActivity_ViewBinding(T target, View source) {
    // Kept so that unbind can clear the same fields later and can detect a second call.
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view has a different
    // class; the quoted field name is used only in that error message.
    target.nativeUploadTv = Utils.findRequiredViewAsType(source, R.id.native_upload_tv, "field 'nativeUploadTv'", TextView.class);
    target.publishRaceTv = Utils.findRequiredViewAsType(source, R.id.publish_race_tv, "field 'publishRaceTv'", TextView.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.one_ll, "field 'oneLl'", LinearLayout.class);
    target.recordVideoTv = Utils.findRequiredViewAsType(source, R.id.record_video_tv, "field 'recordVideoTv'", TextView.class);
    target.topRecordIb = Utils.findRequiredViewAsType(source, R.id.top_record_ib, "field 'topRecordIb'", ImageButton.class);
    target.topUploadIb = Utils.findRequiredViewAsType(source, R.id.top_upload_ib, "field 'topUploadIb'", ImageButton.class);
    target.topRaceIb = Utils.findRequiredViewAsType(source, R.id.top_race_ib, "field 'topRaceIb'", ImageButton.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.hotMusicTv = Utils.findRequiredViewAsType(source, R.id.hot_music_tv, "field 'hotMusicTv'", TextView.class);
    target.myCollectionTv = Utils.findRequiredViewAsType(source, R.id.my_collection_tv, "field 'myCollectionTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.listContainerFl = Utils.findRequiredViewAsType(source, R.id.list_container_fl, "field 'listContainerFl'", FrameLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.nativeUploadTv = null;
    target.publishRaceTv = null;
    target.oneLl = null;
    target.recordVideoTv = null;
    target.topRecordIb = null;
    target.topUploadIb = null;
    target.topRaceIb = null;
    target.collapsingToolbar = null;
    target.hotMusicTv = null;
    target.myCollectionTv = null;
    target.appBarLayout = null;
    target.listContainerFl = null;
    target.toolbarLayout = null;
    target.cancelLayout = null;

    // Clearing target last is what makes the check above reject any later call.
    this.target = null;
  }
}
