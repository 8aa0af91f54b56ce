/*
 * Describes a GET to "news/details" that asks for one item by its infoId and producer, along with
 * the app key. The answer is read as NNFNewsDetails through the API client that NNFConfig holds.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;

/**
 * 新闻详情
 */
public class NewsDetailsRequest extends HttpRequest {

    public NewsDetailsRequest(String appKey, String infoId, String producer) {
        method = "GET";
        path = "news/details";
        dataType = NNFNewsDetails.class;
        addParam("appKey", appKey);
        addParam("infoId", infoId);
        addParam("producer", producer);
    }

    @Override
    protected HttpClient getClient() {
        return NNFConfig.getInstance().getApiClient();
    }
}
