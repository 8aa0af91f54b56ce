/*
 * Single-method callback contract that is handed the RefreshLayout whose refresh should be carried
 * out.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.listener;

import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshLayout;

/**
 * 下拉刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
