/*
 * Looks up eleven views by resource id inside a source view and stores each one in the matching
 * field of an AccountManageActivity, then sets those same fields back to null on unbind. The
 * constructor and unbind must stay in step, so each field assigned in one is cleared in the other.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
  /**
   * Holds the bound activity. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public AccountManageActivity_ViewBinding(T target, View source) {
    // Each lookup fails with an error naming the field in its description string if the id is
    // missing from the source view or the view has a different type.
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.phoneStatusTv = Utils.findRequiredViewAsType(source, R.id.phone_status_tv, "field 'phoneStatusTv'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", RelativeLayout.class);
    target.qqStatusTv = Utils.findRequiredViewAsType(source, R.id.qq_status_tv, "field 'qqStatusTv'", TextView.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", RelativeLayout.class);
    target.weixinStatusTv = Utils.findRequiredViewAsType(source, R.id.weixin_status_tv, "field 'weixinStatusTv'", TextView.class);
    target.weixinLayout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'weixinLayout'", RelativeLayout.class);
    target.weiboStatusTv = Utils.findRequiredViewAsType(source, R.id.weibo_status_tv, "field 'weiboStatusTv'", TextView.class);
    target.weiboLayout = Utils.findRequiredViewAsType(source, R.id.weibo_layout, "field 'weiboLayout'", RelativeLayout.class);
    // progress_bar is looked up as a RelativeLayout, so the layout must declare that id with a
    // RelativeLayout-compatible view or binding fails here.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.phoneStatusTv = null;
    target.phoneLayout = null;
    target.qqStatusTv = null;
    target.qqLayout = null;
    target.weixinStatusTv = null;
    target.weixinLayout = null;
    target.weiboStatusTv = null;
    target.weiboLayout = null;
    target.progressBar = null;

    // Cleared last, so a later unbind call reaches the check above.
    this.target = null;
  }
}
