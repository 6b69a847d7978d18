/*
 * Shows one of six fixed H5 pages chosen by an intent extra. The page loads from
 * RestApi.URL.H5_BASE_URL plus the path in PAGES, and the title comes from TITLES at the same
 * index. A WebViewClient shows and hides the progress bar around each page load. Both the back
 * arrow and the back key step back through the web history before leaving.
 */
package com.elnerix.gua.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

/**
 * 通用H5页面，{@link #TAG_FROM_WHERE}：1用户协议 2站外主页说明 3邀请规则 4勋章说明 5用户等级 6拼团规则
 */
public class CommonWebviewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG_FROM_WHERE = "CommonWebviewActivity.tag_from_where";
    /**
     * Index 0 is a blank filler so the extra values 1 to 6 index both arrays directly; TITLES and
     * PAGES must keep the same length and order.
     */
    private static final String[] TITLES = {"", "用户协议", "站外主页说明", "邀请规则", "勋章说明", "用户等级", "拼团规则"};
    private static final String[] PAGES = {"", "/h5/protocol/user.html", "/h5/explain/outside-homepage.html",
            "/h5/invite/rule.html", "/h5/explain/badge.html", "/h5/explain/level.html", "/h5/shopping/rule.html"};

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));

        // These settings are applied before the loadUrl below, so the first page already has them.
        webView.getSettings().setDefaultTextEncodingName("utf8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown at every page start, including links followed inside the view,
                // and hidden when the page finishes.
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }
        });
        leftImage.setOnClickListener(this);

        // A missing extra gives 0, which fails the range check just as any value of 7 or more
        // does, leaving the page blank and untitled. For example, 3 loads the base URL plus
        // PAGES[3], titled TITLES[3].
        int fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE, 0);
        if (fromWhere > 0 && fromWhere < PAGES.length) {
            titleText.setText(TITLES[fromWhere]);
            webView.loadUrl(RestApi.URL.H5_BASE_URL + PAGES[fromWhere]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image) {
            // Follows the same rule as the back key in onKeyUp: step back through the history
            // first, then close.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key so the activity does not also finish; without
            // history, the default handling closes it.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
