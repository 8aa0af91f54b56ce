/*
 * Declares a no-argument callback, onClearFinish, for implementers to supply.
 */
package com.netease.youliao.newsfeeds.listener;

public interface NNFClearCacheListener {
    void onClearFinish();
}
