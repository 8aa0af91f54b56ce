/*
 * Shows the loading bar when a page starts and hides it when the page finishes, then tells the
 * ArticleJsBridge so it can act on the loaded page. The WebView-typed callbacks cast to CmsWebView
 * and delegate to CmsWebView overloads that subclasses can override. By default no navigation is
 * intercepted, so every link opens inside the same WebView.
 */
package com.drabetro.cloud.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabetro.cloud.jsbridge.ArticleJsBridge;

/**
 * 内容页的 WebViewClient：进度条随加载显示隐藏，页面加载完成后交给 ArticleJsBridge
 */
public class ArticleWebViewClient extends WebViewClient {
    protected Context context;
    protected ArticleJsBridge jsBridge;
    protected ProgressBar loadingProgress;

    public ArticleWebViewClient(Context context, ArticleJsBridge jsBridge, ProgressBar loadingProgress) {
        this.context = context;
        this.jsBridge = jsBridge;
        this.loadingProgress = loadingProgress;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The cast requires this client to be set on a CmsWebView.
        return shouldOverrideUrlLoading((CmsWebView) view, url);
    }

    /**
     * 返回 false 时由 WebView 自己打开
     */
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The superclass runs first; the bar is shown for every page start, including redirects
        // and in-page loads that report one.
        super.onPageStarted(view, url, favicon);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onPageFinished((CmsWebView) view, url);
    }

    public void onPageFinished(CmsWebView view, String url) {
        // The bar is hidden before the bridge is called, and both are optional, so a null bar or a
        // null bridge is simply skipped.
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (jsBridge != null) {
            jsBridge.onPageFinished();
        }
    }
}
