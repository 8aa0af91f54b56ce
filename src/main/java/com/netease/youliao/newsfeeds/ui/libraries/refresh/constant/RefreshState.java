/*
 * The drag, release-ready and busy states of the top refresh and the bottom load, plus None at
 * rest.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.constant;

/**
 * States of NNFSmartRefreshLayout.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullToUpLoad,
    ReleaseToLoad,
    Loading
}
