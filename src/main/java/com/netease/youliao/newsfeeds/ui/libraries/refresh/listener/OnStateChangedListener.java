/*
 * Callback contract told of a RefreshLayout's state change, receiving the layout plus the
 * RefreshState it left and the RefreshState it entered.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.listener;

import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshLayout;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.constant.RefreshState;

public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshlayout, RefreshState oldState, RefreshState newState);
}
