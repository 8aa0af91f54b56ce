/*
 * Describes a GET to "news/related" for items tied to one piece of content, named by infoId and
 * infoType. User, device and location are sent as well, and the answer is read as NNFNews, the
 * same type the channel list uses.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.model.NNFNews;

/**
 * 相关新闻
 */
public class RelatedNewsRequest extends HttpRequest {

    public RelatedNewsRequest(String appKey, String userId, String deviceId, double longitude,
                              double latitude, String infoId, String infoType) {
        method = "GET";
        path = "news/related";
        dataType = NNFNews.class;
        addParam("appKey", appKey);
        addParam("userId", userId);
        addParam("deviceId", deviceId);
        // Coordinates travel under the short keys lon and lat, as in the channel list request.
        addParam("lon", longitude);
        addParam("lat", latitude);
        addParam("infoId", infoId);
        addParam("infoType", infoType);
    }

    @Override
    protected HttpClient getClient() {
        return NNFConfig.getInstance().getApiClient();
    }
}
