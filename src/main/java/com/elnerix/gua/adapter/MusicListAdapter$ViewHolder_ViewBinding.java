/*
 * Resolves the twelve required child views of a music row by id and writes them into a
 * MusicListAdapter.ViewHolder's fields. unbind nulls every one of them and the stored target.
 * Construction runs on the UI thread, and the fields stay valid only until unbind.
 */
package com.elnerix.gua.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;
import com.elnerix.gua.widget.roundimage.RoundedImageView;

public class MusicListAdapter$ViewHolder_ViewBinding<T extends MusicListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MusicListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes the constructor
    // throw with the field named in the message.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", RoundedImageView.class);
    target.playStatusIv = Utils.findRequiredViewAsType(source, R.id.play_status_iv, "field 'playStatusIv'", ImageButton.class);
    target.collectStatusIb = Utils.findRequiredViewAsType(source, R.id.collect_status_ib, "field 'collectStatusIb'", ImageButton.class);
    target.musicWorksIb = Utils.findRequiredViewAsType(source, R.id.music_works_ib, "field 'musicWorksIb'", ImageButton.class);
    target.rightLl = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'rightLl'", LinearLayout.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'authorNameTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.confirmUseRl = Utils.findRequiredViewAsType(source, R.id.confirm_use_rl, "field 'confirmUseRl'", RelativeLayout.class);
    // Here itemLayout is a RelativeLayout, while the classify row binds a LinearLayout under the
    // same id.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.confirmUseTv = Utils.findRequiredViewAsType(source, R.id.confirm_use_tv, "field 'confirmUseTv'", TextView.class);
    // The progressBar field is filled from the progress_bar_single id, so the field name and the
    // id differ.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_single, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverIv = null;
    target.playStatusIv = null;
    target.collectStatusIb = null;
    target.musicWorksIb = null;
    target.rightLl = null;
    target.musicNameTv = null;
    target.authorNameTv = null;
    target.durationTv = null;
    target.confirmUseRl = null;
    target.itemLayout = null;
    target.confirmUseTv = null;
    target.progressBar = null;

    this.target = null;
  }
}
