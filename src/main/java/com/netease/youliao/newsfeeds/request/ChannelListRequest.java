/*
 * Describes a GET to the "channels" path that carries only the app key. The answer is read as
 * NNFChannels, and the request is sent through the API client that NNFConfig holds.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.model.NNFChannels;

/**
 * 频道列表
 */
public class ChannelListRequest extends HttpRequest {

    public ChannelListRequest(String appKey) {
        method = "GET";
        path = "channels";
        dataType = NNFChannels.class;
        addParam("appKey", appKey);
    }

    @Override
    protected HttpClient getClient() {
        return NNFConfig.getInstance().getApiClient();
    }
}
