/*
 * Binds RaceWebviewActivity's six view fields, including the WebView and the root view used for
 * sharing, by id under a root view; unbind nulls them all and the target, so it can run only once.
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

public class RaceWebviewActivity_ViewBinding<T extends RaceWebviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RaceWebviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The view with id webView must be a WebView, otherwise construction fails with an error
    // naming this field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    // This root layout is what the activity passes to the share call.
    target.commonWebviewActivity = Utils.findRequiredViewAsType(source, R.id.common_webview_activity, "field 'commonWebviewActivity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImage = null;
    target.titleText = null;
    // Once this runs, the activity's webView field is null, so its onDestroy destroys the WebView
    // only if it runs before unbind.
    target.webView = null;
    target.progressBar = null;
    target.rightImage = null;
    target.commonWebviewActivity = null;

    this.target = null;
  }
}
