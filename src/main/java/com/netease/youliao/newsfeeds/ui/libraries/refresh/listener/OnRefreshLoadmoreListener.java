/*
 * Merges both callback contracts, so one object can handle refresh and load-more.
 */
package com.netease.youliao.newsfeeds.ui.libraries.refresh.listener;

public interface OnRefreshLoadmoreListener extends OnLoadmoreListener, OnRefreshListener {}
