/*
 * Shows one web page inside a WebView, with the page's own title in the header; the page's URL
 * comes from the launching Intent under TAG_SHOW_URL. onCreate binds the views, colours the status
 * bar and configures the WebView and its client, then starts the load. The client keeps navigation
 * inside this WebView, shows the progress overlay while a page loads and copies the title when the
 * page finishes. The back key and the header's left image both step back through the WebView
 * history, and only leave the page when no history is left.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

/**
 * 店铺介绍
 * {@link #TAG_SHOW_URL} 展示的URL
 */
public class ShopWebviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the page URL; callers put a String under it, and loadContent loads
     * nothing when it is absent or empty.
     */
    public static final String TAG_SHOW_URL = "ShopWebviewActivity.tag_show_url";
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    private String showUrl;

    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff)
                , getResources().getColor(R.color.color_cccccc));

        // The settings and the client must be in place before loadContent calls loadUrl, or the
        // first page would load without JavaScript or the progress and title callbacks.
        setupWebView();
        loadContent();
    }

    /**
     * 设置webView相关属性
     */
    private void setupWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tbopen://") || url.startsWith("tmall://")) {
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Unbinding sets the bound views to null, so each update checks for null first.
                if (titleText != null) {
                    pageTitle = view.getTitle();
                    titleText.setText(view.getTitle());
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

            }

            // Any certificate error cancels that load, so the page stops instead of going on over
            // the failed connection.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * 装载展示的网页
     */
    private void loadContent() {
        Intent intent = getIntent();
        showUrl = intent.getStringExtra(TAG_SHOW_URL);
        // A missing or empty extra leaves the WebView blank.
        if (!StringUtils.isEmpty(showUrl)) {
            webView.loadUrl(showUrl);
        }

        // Visibility is set after the load is requested, so when offline the load still starts but
        // the WebView stays hidden.
        if (NetWorkUtils.isNetConnected(this)) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }

        leftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * For the back key, this returns true after stepping back in the web history. With no history,
     * and for every other key, the default handling decides the result.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isKeyUp = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                isKeyUp = true;
                webView.goBack();
            } else {
                isKeyUp = super.onKeyUp(keyCode, event);
            }
        } else {
            isKeyUp = super.onKeyUp(keyCode, event);
        }
        return isKeyUp;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity itself, so its page and callbacks end with
        // it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
