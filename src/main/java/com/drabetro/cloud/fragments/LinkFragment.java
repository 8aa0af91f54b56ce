/*
 * Hosts a JavaScript-enabled WebView that loads the url argument once the view is ready. After
 * each finished page load and each back step, changeViewByLink is called when set, so the host can
 * update its title bar. isNeedBack reports whether the page has history to go back to, and goBack
 * steps back one page. share sends the current title and URL as plain text through the system
 * chooser.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

/**
 * 外链(H5)栏目：网页，分享，返回键先走网页历史；浏览状态变化时通知宿主(changeViewByLink)更新标题栏
 */
public class LinkFragment extends BaseFragment {
    private WebView webView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without a url argument nothing is loaded in afterViewInit, and the WebView stays
            // blank.
            url = getArguments().getString("url");
        }
    }

    @Override
    protected void initView(View view) {
        webView = (WebView) findView(R.id.link_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (changeViewByLink != null) {
                    // Called on every finished page load, so the host can read the new title and
                    // history state.
                    changeViewByLink.changeView();
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public WebView getWebView() {
        return webView;
    }

    public void share() {
        // share can be reached from the title bar before initView has created the WebView; it then
        // does nothing.
        if (webView == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the page title and the text is the current URL, both read at the moment
        // of sharing.
        intent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * 二级菜单页标题栏右侧按钮：分享当前网页
     */
    public void onTitleRightClick() {
        share();
    }

    @Override
    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public boolean isNeedBack() {
        // False before the view exists, and also when the page has no history.
        return webView != null && webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
        // The host is notified right after goBack is requested, while the previous page may still
        // be loading.
        if (changeViewByLink != null) {
            changeViewByLink.changeView();
        }
    }
}
