package com.netease.youliao.newsfeeds.ui.libraries.refresh.api;

/**
 * The refresh layout as its listeners, header and footer see it.
 */
public interface RefreshLayout {
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setEnableLoadmore(boolean enable);
}
