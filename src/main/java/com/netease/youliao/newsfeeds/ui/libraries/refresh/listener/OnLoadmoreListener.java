/*
 * Callback contract whose one method receives the RefreshLayout needing more content loaded.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.listener;

import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
