package com.netease.youliao.newsfeeds.ads.callback;

import com.netease.youliao.newsfeeds.model.NNFAdInfo;

import java.util.List;

/**
 * Receives the ads loaded for an ad slot, on the main thread; the list may be empty.
 */
public interface AdInfoCallback {

    void onAdInfoLoaded(List<NNFAdInfo> adInfoList);
}
