/*
 * WebView set up with JavaScript, DOM storage and UTF-8 default text encoding, applied by every
 * constructor through init. It holds at most one pending file-chooser callback, set by the chrome
 * client and consumed once by handleActivityResult, which the hosting activity must call from its
 * own onActivityResult. It also wraps lifecycle steps: pause and resume, clearing to a blank page,
 * and detaching from the parent before destroy.
 */
package com.drabetro.cloud.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 内容页 WebView：开启脚本，加载地址、javascript: 语句或正文 HTML，页面选文件的结果经 handleActivityResult 交回
 */
public class CmsWebView extends WebView {
    /**
     * Request code shared with ArticleWebChromeClient; handleActivityResult ignores results that
     * carry any other code.
     */
    public static final int FILE_CHOOSER_REQUEST = 0x301;
    private ValueCallback<Uri[]> filePathCallback;

    public CmsWebView(Context context) {
        super(context);
        init();
    }

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CmsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * 加载网址或 javascript: 语句
     */
    public void load(String url) {
        // A null url is ignored instead of being passed to loadUrl.
        if (url != null) {
            loadUrl(url);
        }
    }

    public void loadHtml(String baseUrl, String html) {
        // Null HTML loads an empty document; baseUrl is used to resolve relative links and
        // resources inside the content.
        loadDataWithBaseURL(baseUrl, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    public void setFilePathCallback(ValueCallback<Uri[]> callback) {
        this.filePathCallback = callback;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is delivered for foreign request codes or when no chooser is waiting.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        // A cancelled pick parses to null and is still delivered, so the page's chooser is
        // released. The callback is then cleared so a second result cannot reach it.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    public void resumeWebView() {
        onResume();
    }

    public void pauseWebView() {
        onPause();
    }

    public void clearContent() {
        // Stops any load in progress, shows a blank page and then drops the back/forward list.
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
    }

    public void destroyWebView() {
        // Detaches from the parent before destroy so the view hierarchy does not keep a destroyed
        // WebView.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
