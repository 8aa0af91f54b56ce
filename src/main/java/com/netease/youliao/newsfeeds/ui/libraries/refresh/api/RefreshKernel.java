package com.netease.youliao.newsfeeds.ui.libraries.refresh.api;

/**
 * Handed to a header or footer when it is set, so it can reach its layout.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
