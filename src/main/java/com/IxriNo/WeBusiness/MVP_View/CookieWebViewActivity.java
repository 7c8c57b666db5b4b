/*
 * Configures one WebView for scripts and DOM storage, then wires a progress bar and the title to
 * page events. Any cookies are stored for the url before it loads. Back steps through page history
 * before leaving the screen, and onDestroy stops the WebView and detaches its clients before
 * destroying it.
 */
package com.IxriNo.WeBusiness.MVP_View;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.IxriNo.WeBusiness.R;

/**
 * Shows one web page under the app's title bar. An empty title is filled in from the page once it
 * loads. A cookie string ("name=value; name2=value2") is set for the url before loading.
 */
public class CookieWebViewActivity extends BaseActivity {

    WebView webView;
    ProgressBar pbLoading;

    String strTitle;

    /**
     * A null cookie sets none. A null or empty title lets the page title fill the bar. A null url
     * loads nothing.
     */
    public static void startAction(BaseActivity activity, String url, String cookie, String title) {
        Intent intent = new Intent(activity, CookieWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cookie", cookie);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_cookie_web_view;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        pbLoading = findViewById(R.id.pb_loading);

        String url = getIntent().getStringExtra("url");
        String cookie = getIntent().getStringExtra("cookie");
        strTitle = getIntent().getStringExtra("title");
        setTitle(strTitle == null ? "" : strTitle);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web pages stay in here; other schemes (tel:, app links) are not opened.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbLoading.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Fills the bar only when the caller gave no title. Titles starting with "http",
                // such as a page address shown in place of a title, are skipped.
                if (TextUtils.isEmpty(strTitle) && title != null && !title.startsWith("http")) {
                    setTitle(title);
                }
            }
        });

        // With no url the page stays blank, but settings and clients are already in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Splitting "a=1; b=2;" gives "a=1", " b=2" and ""; after trimming, the empty piece is
            // dropped and two cookies are set.
            for (String pair : cookie.split(";")) {
                if (!TextUtils.isEmpty(pair.trim())) {
                    cookieManager.setCookie(url, pair.trim());
                }
            }
            cookieManager.flush();
        }
        // Loading comes after the cookies are stored, so the first request can carry them.
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The clients are detached before destroy so no late callback touches pbLoading or this
        // activity. A plain WebViewClient is set rather than null.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(new WebViewClient());
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
