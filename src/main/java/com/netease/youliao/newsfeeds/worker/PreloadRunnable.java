/*
 * Wraps one DataCache.saveNews call so a batch of news for a channel can be stored at a given
 * position on whatever thread runs it. All arguments are captured at construction.
 */
package com.netease.youliao.newsfeeds.worker;

import android.content.Context;

import com.netease.youliao.newsfeeds.core.DataCache;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public class PreloadRunnable implements Runnable {

    private Context context;
    private NNFChannelInfo channel;
    private NNFNewsInfo[] news;
    private int position;
    private boolean forceRefresh;

    public PreloadRunnable(Context context, NNFChannelInfo channel, NNFNewsInfo[] news, int position, boolean forceRefresh) {
        this.context = context;
        this.channel = channel;
        this.news = news;
        this.position = position;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        // The array is held by reference, so any changes made to it before run executes are what
        // gets saved.
        DataCache.getInstance(context).saveNews(channel, news, position, forceRefresh);
    }
}
