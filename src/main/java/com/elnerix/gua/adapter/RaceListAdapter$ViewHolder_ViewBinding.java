/*
 * Binds the four views of a RaceListAdapter.ViewHolder, a race name, a video count, a nested video
 * list and the row layout, and releases them again. Each lookup throws if its id is absent or has
 * another class, so this binding suits only the normal race row. unbind nulls every field and the
 * target, and a second call throws.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class RaceListAdapter$ViewHolder_ViewBinding<T extends RaceListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RaceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoCountTv = Utils.findRequiredViewAsType(source, R.id.video_count_tv, "field 'videoCountTv'", TextView.class);
    target.raceNameTv = Utils.findRequiredViewAsType(source, R.id.race_name_tv, "field 'raceNameTv'", TextView.class);
    target.raceVideoRv = Utils.findRequiredViewAsType(source, R.id.race_video_rv, "field 'raceVideoRv'", RecyclerView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.videoCountTv = null;
    target.raceNameTv = null;
    target.raceVideoRv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
