/*
 * Shows a web page in an embedded WebView whose address comes from the starting Intent, with a
 * back button, a share button and a loading overlay. initWebView runs before loadIntentData so
 * that the client which toggles the overlay, sets the title and intercepts links is in place
 * before the first load. Links with one scheme prefix open the race detail screen, and other links
 * load in the same WebView. Back navigation, from the button or the back key, walks the WebView
 * history before closing, and sharing uses the last page title and the starting URL.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.ShareModel;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

public class RaceWebviewActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.common_webview_activity)
    RelativeLayout commonWebviewActivity;

    /**
     * 需要显示的webview的url地址
     */
    private String showUrl;

    /**
     * 页面的标题
     */
    private String pageTitle;

    /**
     * Intent extra key for the start URL; without it no page is ever loaded.
     */
    public static final String TAG_SHOW_URL = "RaceWebviewActivity.tag_show_url";
    /**
     * 判断从哪里进入这个activity
     */
    private int fromWhere;

    /**
     * 判断从哪里进入这个activity 的key
     */
    public static final String TAG_FROM_WHERE = "RaceWebviewActivity.tag_from_where";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_cccccc));

        initWebView();

        loadIntentData();

    }


    private void initWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);

        // The callbacks check the bound views for null because page events can arrive after those
        // fields have been cleared.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtils.isEmpty(url)) {
                    // 活动链接跳转到比赛详情页，其余链接在当前webview中打开
                    if (url.startsWith("huapener://activityApp")) {
                        // Reads the activityId query parameter, parses it as an int and widens it
                        // to long, then opens the race detail screen with it and the constant 2;
                        // the WebView itself does not navigate.
                        long raceId = Integer.parseInt((String) PageRelatedUtil.getUrlParams(url).get("activityId"));
                        ToggleActivityUtils.toRaceDetailActivity(RaceWebviewActivity.this, raceId, 2);
                    } else {
                        // Loading the URL here and returning true keeps every navigation inside
                        // this WebView instead of handing it to another app.
                        webView.loadUrl(url);
                    }

                }
                // True is returned even for an empty URL, so such a request is dropped rather than
                // loaded.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (titleText != null) {
                    // pageTitle keeps the title of the last finished page for sharing; until a
                    // page finishes, it stays null and sharing falls back to a fixed title.
                    pageTitle = view.getTitle();
                    titleText.setText(view.getTitle());
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (rightImage != null) {
                    // The share icon appears only once a page has finished, although its click
                    // listener was already set in loadIntentData when online.
                    rightImage.setImageResource(R.mipmap.right_share_icon);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels that load, with no prompt to continue.
                handler.cancel();

            }
        });

    }


    private void loadIntentData(){
        Intent intent = getIntent();

        fromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);

        showUrl = intent.getStringExtra(TAG_SHOW_URL);

        // The load starts before the network check below, so it runs even when the WebView is then
        // hidden.
        if (!StringUtils.isEmpty(showUrl)) {
            webView.loadUrl(showUrl);
        }


        // Network state is checked once: offline hides the WebView and leaves the share button
        // without a listener, while the back button is always wired.
        if (NetWorkUtils.isNetConnected(this)) {
            webView.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(this);
        } else {
            webView.setVisibility(View.GONE);
        }

        leftImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                // Steps back through the web history first and finishes only when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.right_image:
                // Sharing needs a start URL and shares that URL, not the page currently shown.
                if (!StringUtils.isEmpty(showUrl)) {
                    ShareModel model = new ShareModel();
                    if (!StringUtils.isEmpty(pageTitle)) {
                        model.setTitle(pageTitle);
                    } else {
                        model.setTitle("\u62cd\u6444\u4e92\u52a8\u89c6\u9891\uff0c\u63d0\u5347\u4eb2\u5b50\u5173\u7cfb");
                    }

                    model.setContent(getResources().getString(R.string.share_content_other));
                    // 来自app的链接只分享问号之前的地址
                    if (showUrl.contains("source=app")) {
                        model.setUrl(showUrl.substring(0, showUrl.indexOf("?")));
                    } else {
                        model.setUrl(showUrl);
                    }
                    model.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.elnerix.gua");
                    model.setFromWhere(1);

                    // commonWebviewActivity is the root view handed to the share call.
                    ShareUtils.shareOption(commonWebviewActivity, this, model);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Returning true after goBack consumes the back key so the activity stays open; back with
        // no history, and every other key, falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                ret = true;
            } else {
                ret = super.onKeyUp(keyCode, event);
            }
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and skipped if the field has already
        // been cleared.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
