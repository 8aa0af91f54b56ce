/*
 * Sends a monitoring hit to path under a base URL that the caller gives. Each call to getClient
 * asks NNFConfig for a plain client built for that base.
 */
package com.netease.youliao.newsfeeds.tracking;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;

/**
 * InMobi监测上报：GET baseUrl + path。
 */
public class TrackingRequest extends HttpRequest {

    private final String baseUrl;

    public TrackingRequest(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        // A null path becomes an empty one, so the request then targets only the base URL.
        this.path = path == null ? "" : path;
    }

    @Override
    protected HttpClient getClient() {
        return NNFConfig.getInstance().createPlainClient(baseUrl);
    }
}
