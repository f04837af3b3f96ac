/*
 * Full-screen WebView page for help and linked content, opened through start with a URL and an
 * optional title. initViews configures the WebView, loads the "linkUrl" extra and picks the title
 * source: the "title" extra when present, otherwise the page's own title reported through
 * titleClient. Navigation stays inside the WebView: links load in place, back presses walk the
 * page history first, and pause and resume are forwarded. releaseWebView detaches and destroys the
 * view and nulls the field.
 */
package com.caldalix.smart.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.caldalix.smart.R;

public class HelpActivity extends BaseTitleActivity {

    public WebView webView;
    public LinearLayout webContainer;
    // extra site url
    public String linkUrl;


    /**
     * A null or empty title is left out of the intent, so the page falls back to the web page's
     * own title.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("linkUrl", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }


    @Override
    public void releaseWebView() {
        try {
            if (webView != null) {
                // The view is removed from its container before it is destroyed; nulling the field
                // makes a second call a no-op.
                webContainer.removeView(webView);
                webView.pauseTimers();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initListeners() {
        isWebPage = true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // init title
        setTitleText("");
        // find webview
        webView = findView(R.id.webView);
        webContainer = findView(R.id.help_container);

        // init web view setting
        WebSettings webSettings = webView.getSettings();
        // 允许使用javascrip
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page width to the screen on first
        // load.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        // 启用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // Every load goes to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 支持本地存储
        webSettings.setDomStorageEnabled(true);
        // mixed http and https content in compatibility mode
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // read data from front Activity
        linkUrl = getIntent().getStringExtra("linkUrl");
        String linkTitle = getIntent().getStringExtra("title");
        // With no title extra, the title stays empty (set above) until onReceivedTitle delivers
        // the page's title.
        if (!TextUtils.isEmpty(linkTitle)) {
            setTitleText(linkTitle);
        } else {
            webView.setWebChromeClient(titleClient);
        }
        // set url
        webView.loadUrl(linkUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // pages with certificate errors are refused
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Any URL beginning with "http" is loaded inside this WebView; because true is
                // returned for every request, links with other schemes are not opened at all.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    public final WebChromeClient titleClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each title the page reports replaces the title bar text, so it follows in-page
            // navigation.
            setTitleText(title);
        }
    };


    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; the activity closes only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the WebView pauses and resumes together with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The title bar's left image acts like the system back key, so it also walks the web
            // history.
            case R.id.img_left:
                onBackPressed();
                break;
        }
    }
}
