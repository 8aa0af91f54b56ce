/*
 * Adds the upward-pull progress callback to the callbacks shared by headers and footers.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.api;

/**
 * 上拉加载的底部.
 */
public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);
}
