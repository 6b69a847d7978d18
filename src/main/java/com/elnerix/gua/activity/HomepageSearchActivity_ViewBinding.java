package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class HomepageSearchActivity_ViewBinding<T extends HomepageSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomepageSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Views are looked up under source, so the layout must already be set.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.clearTextIv = Utils.findRequiredViewAsType(source, R.id.clear_text_iv, "field 'clearTextIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", TextView.class);
    target.raceTv = Utils.findRequiredViewAsType(source, R.id.race_tv, "field 'raceTv'", TextView.class);
    target.musicTv = Utils.findRequiredViewAsType(source, R.id.music_tv, "field 'musicTv'", TextView.class);
    target.containerSearchFl = Utils.findRequiredViewAsType(source, R.id.container_search_fl, "field 'containerSearchFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.searchTv = null;
    target.clearTextIv = null;
    target.searchEt = null;
    target.userTv = null;
    target.raceTv = null;
    target.musicTv = null;
    target.containerSearchFl = null;

    // Cleared last so that a repeat call hits the check above.
    this.target = null;
  }
}
