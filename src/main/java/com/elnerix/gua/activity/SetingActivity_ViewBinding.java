/*
 * Connects SetingActivity's bound fields (the title bar, each settings row, the cache-size label
 * and the quit text) to views under source, and releases them. The constructor resolves each id to
 * the field's declared type, and a missing view or a wrong type makes the lookup fail with the
 * quoted field name. unbind sets all ten fields and the target back to null, and a second call
 * throws IllegalStateException. That keeps a released activity from being cleared twice.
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

public class SetingActivity_ViewBinding<T extends SetingActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeat call.
   */
  protected T target;

  /**
   * Runs on the UI thread; every field is set before this returns, so SetingActivity can use them
   * right after binding.
   */
  @UiThread
  public SetingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", RelativeLayout.class);
    target.safeLayout = Utils.findRequiredViewAsType(source, R.id.safe_layout, "field 'safeLayout'", RelativeLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    target.appDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.app_description_layout, "field 'appDescriptionLayout'", RelativeLayout.class);
    target.protocolLayout = Utils.findRequiredViewAsType(source, R.id.protocol_layout, "field 'protocolLayout'", RelativeLayout.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.clearCacheLayout = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout, "field 'clearCacheLayout'", RelativeLayout.class);
    target.quitAppTv = Utils.findRequiredViewAsType(source, R.id.quit_app_tv, "field 'quitAppTv'", TextView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides this to call it, so these fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast if the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.accountLayout = null;
    target.safeLayout = null;
    target.feedbackLayout = null;
    target.appDescriptionLayout = null;
    target.protocolLayout = null;
    target.cacheSizeTv = null;
    target.clearCacheLayout = null;
    target.quitAppTv = null;

    // Releases the activity reference last, after its fields are cleared.
    this.target = null;
  }
}
