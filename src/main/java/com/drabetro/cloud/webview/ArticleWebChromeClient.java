/*
 * Connects WebView chrome events to the hosting Activity's views. Load progress drives the
 * progress bar, and a page's file request launches the platform picker from the activity.
 * Fullscreen video views go into an optional container. The chooser callback is parked on the
 * CmsWebView before the picker starts, and CmsWebView.handleActivityResult delivers the picked
 * files later, once the activity passes on a result with FILE_CHOOSER_REQUEST. customView
 * remembers the view added in onShowCustomView, so onHideCustomView removes exactly that view.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 内容页的 WebChromeClient：加载进度、页面选文件、网页视频全屏（放入 fullScreenContainer）
 */
public class ArticleWebChromeClient extends WebChromeClient {
    protected Activity activity;
    protected ProgressBar progressBar;
    protected ViewGroup fullScreenContainer;
    protected CmsWebView webView;
    private View customView;

    /**
     * Passes a null container, so every fullscreen request from this client is declined at once.
     */
    public ArticleWebChromeClient(Activity activity, ProgressBar progressBar, CmsWebView webView) {
        this(activity, progressBar, null, webView);
    }

    public ArticleWebChromeClient(Activity activity, ProgressBar progressBar, ViewGroup fullScreenContainer, CmsWebView webView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.fullScreenContainer = fullScreenContainer;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The cast requires this client to be attached to a CmsWebView; any other WebView would
        // throw ClassCastException here.
        onProgressChanged((CmsWebView) view, newProgress);
    }

    public void onProgressChanged(CmsWebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar stays visible below 100, so 99 still shows it, and it is hidden from 100 on.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (webView == null) {
            return false;
        }
        // The callback is stored before launching so the activity result can reach it. It is
        // cleared again when no picker app exists, and returning false then tells the WebView no
        // chooser was shown.
        webView.setFilePathCallback(filePathCallback);
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), CmsWebView.FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            webView.setFilePathCallback(null);
            return false;
        }
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (fullScreenContainer == null) {
            // Reporting the view as hidden straight away lets the page leave its fullscreen state
            // when there is nowhere to show the view.
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        fullScreenContainer.addView(view);
        fullScreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // Requiring a stored view makes a repeated hide, or a hide with no container, a no-op.
        if (fullScreenContainer != null && customView != null) {
            fullScreenContainer.removeView(customView);
            fullScreenContainer.setVisibility(View.GONE);
            customView = null;
        }
    }
}
