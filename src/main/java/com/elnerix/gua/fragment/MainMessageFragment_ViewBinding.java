/*
 * Looks up each of the twelve views that MainMessageFragment binds, by id in its inflated layout,
 * and writes them into the fragment's fields. unbind sets the same fields back to null, so the
 * fragment must not touch them afterwards.
 */
package com.elnerix.gua.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class MainMessageFragment_ViewBinding<T extends MainMessageFragment> implements Unbinder {
  /**
   * The fragment being filled, held from construction until unbind and null afterwards.
   */
  protected T target;

  @UiThread
  public MainMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws with the quoted field name, and fields
    // assigned before the failing lookup stay set.
    target.followerMessageIv = Utils.findRequiredViewAsType(source, R.id.follower_message_iv, "field 'followerMessageIv'", ImageView.class);
    target.followerMessageLl = Utils.findRequiredViewAsType(source, R.id.follower_message_ll, "field 'followerMessageLl'", RelativeLayout.class);
    target.likedMessageIv = Utils.findRequiredViewAsType(source, R.id.liked_message_iv, "field 'likedMessageIv'", ImageView.class);
    target.likedMessageLl = Utils.findRequiredViewAsType(source, R.id.liked_message_ll, "field 'likedMessageLl'", RelativeLayout.class);
    target.commentMessageIv = Utils.findRequiredViewAsType(source, R.id.comment_message_iv, "field 'commentMessageIv'", ImageView.class);
    target.commentMessageLl = Utils.findRequiredViewAsType(source, R.id.comment_message_ll, "field 'commentMessageLl'", RelativeLayout.class);
    target.messageLv = Utils.findRequiredViewAsType(source, R.id.message_lv, "field 'messageLv'", ListView.class);
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.no_data_hint_tv, "field 'noDataHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    // viewOne is taken as a plain View, so no class check applies to it.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    target.videoHintMessageLl = Utils.findRequiredViewAsType(source, R.id.video_hint_message_ll, "field 'videoHintMessageLl'", RelativeLayout.class);
    target.videoHintMessageIv = Utils.findRequiredViewAsType(source, R.id.video_hint_message_iv, "field 'videoHintMessageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followerMessageIv = null;
    target.followerMessageLl = null;
    target.likedMessageIv = null;
    target.likedMessageLl = null;
    target.commentMessageIv = null;
    target.commentMessageLl = null;
    target.messageLv = null;
    target.noDataHintTv = null;
    target.progressBar = null;
    target.viewOne = null;
    target.videoHintMessageLl = null;
    target.videoHintMessageIv = null;

    // Dropping the reference ends the link to the fragment and makes the check above fire on
    // repeat calls.
    this.target = null;
  }
}
