/*
 * Connects the twelve view fields of SearchUserActivity to views looked up by id in a source view,
 * and disconnects them again. The constructor finds each id, checks the view's type and writes it
 * straight into the target's package-visible fields. unbind nulls those same fields and then drops
 * the target. A binding can be cleared only once, because a second unbind finds the target already
 * null and throws.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class SearchUserActivity_ViewBinding<T extends SearchUserActivity> implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public SearchUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field description names the failing field in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.clearTextIv = Utils.findRequiredViewAsType(source, R.id.clear_text_iv, "field 'clearTextIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", RelativeLayout.class);
    target.weixinLayout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'weixinLayout'", RelativeLayout.class);
    target.weiboLayout = Utils.findRequiredViewAsType(source, R.id.weibo_layout, "field 'weiboLayout'", RelativeLayout.class);
    target.thirdRequestLayout = Utils.findRequiredViewAsType(source, R.id.third_request_layout, "field 'thirdRequestLayout'", LinearLayout.class);
    target.searchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'searchResultLv'", ListView.class);
    target.noResultHintTv = Utils.findRequiredViewAsType(source, R.id.no_result_hint_tv, "field 'noResultHintTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice, since the target reference is gone after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With the fields nulled the views are no longer held by the activity, and the activity's null
    // checks on progressBar accept this state.
    target.leftImage = null;
    target.titleText = null;
    target.searchTv = null;
    target.clearTextIv = null;
    target.searchEt = null;
    target.qqLayout = null;
    target.weixinLayout = null;
    target.weiboLayout = null;
    target.thirdRequestLayout = null;
    target.searchResultLv = null;
    target.noResultHintTv = null;
    target.progressBar = null;

    // Cleared last, after the fields, so that any later unbind call hits the guard above.
    this.target = null;
  }
}
