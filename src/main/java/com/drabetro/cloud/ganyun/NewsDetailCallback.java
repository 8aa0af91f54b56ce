/*
 * Lets a detail page's action panel reach the current detail data and the body web view, and
 * re-apply the stored font size to the body.
 */
package com.drabetro.cloud.ganyun;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.webview.CmsWebView;

/**
 * 详情页的操作面板要用到的：当前详情、正文 WebView、按保存的字号刷新正文
 */
public interface NewsDetailCallback {
    NewsDetailEntity getNewsDetailEntity();

    CmsWebView getWebView();

    void applyFontSize();
}
