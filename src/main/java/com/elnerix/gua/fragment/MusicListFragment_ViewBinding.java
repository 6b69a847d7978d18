/*
 * Assigns MusicListFragment's three view fields from its layout and clears them again. The
 * constructor finds each id under the source view with a type check, throwing on a missing or
 * mismatched view. unbind nulls the fields and drops the target.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.RecyclerViewLoadMore.EXRecyclerView;

public class MusicListFragment_ViewBinding<T extends MusicListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MusicListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list must be an EXRecyclerView in the layout, because setupViews calls its setMode and
    // load-more methods.
    target.musicRv = Utils.findRequiredViewAsType(source, R.id.music_rv, "field 'musicRv'", EXRecyclerView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, so it can run once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicRv = null;
    target.noDataHintTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
