package com.netease.youliao.newsfeeds.ui.libraries.refresh.api;

/**
 * 下拉刷新的头部. percent is the pulled distance over the header height.
 */
public interface RefreshHeader extends RefreshInternal {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);
}
