/*
 * Builds the request for one page of a channel's news: a GET to "news/list" whose answer is read
 * as NNFNews, sent through the API client from NNFConfig. Each of the twelve constructor arguments
 * becomes exactly one parameter, and no other state is added beyond method, path and result type.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.model.NNFNews;

/**
 * 频道新闻列表：refreshMode 1 刷新、2 按deliverId刷新、0 加载更多；deliverId 为已缓存的最小投递ID。
 */
public class NewsListRequest extends HttpRequest {

    /**
     * Longitude and latitude go out under the short keys lon and lat; every other argument uses
     * its own name as the key.
     */
    public NewsListRequest(String appKey, String userId, String deviceId, int platform,
                           String channelId, int count, String pullMode, int refreshMode,
                           double longitude, double latitude, long deliverId, long lastRefreshTime) {
        method = "GET";
        path = "news/list";
        dataType = NNFNews.class;
        addParam("appKey", appKey);
        addParam("userId", userId);
        addParam("deviceId", deviceId);
        addParam("platform", platform);
        addParam("channelId", channelId);
        addParam("count", count);
        addParam("pullMode", pullMode);
        addParam("refreshMode", refreshMode);
        addParam("lon", longitude);
        addParam("lat", latitude);
        addParam("deliverId", deliverId);
        addParam("lastRefreshTime", lastRefreshTime);
    }

    @Override
    protected HttpClient getClient() {
        return NNFConfig.getInstance().getApiClient();
    }
}
