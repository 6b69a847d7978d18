/*
 * Fills CommonWebviewActivity's four view fields from the inflated layout when constructed and
 * sets them to null on unbind. After that the binding refuses a second unbind.
 */
package com.elnerix.gua.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnerix.gua.R;

/**
 * Binds the views of CommonWebviewActivity.
 */
public class CommonWebviewActivity_ViewBinding<T extends CommonWebviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonWebviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The activity's settings, client and loadUrl calls all act on this field, so the layout must
    // contain R.id.webView as a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Because progressBar is assigned here, the activity's null checks on it fail only after
    // unbind.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when reused, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    target.webView = null;
    target.progressBar = null;

    // Clearing target is the marker that the check above reads.
    this.target = null;
  }
}
