/*
 * Posts event records to the "events" path through the data client, not the API client that the
 * news requests use. The app key, event type and records are put into one map and serialized to a
 * JSON body inside the constructor.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.model.NNFEventRecord;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传事件记录；eventType 0 即时、1 批量。
 */
public class UploadEventsRequest extends HttpRequest {

    public int eventType;

    public UploadEventsRequest(int eventType, String appKey, NNFEventRecord[] records) {
        method = "POST";
        path = "events";
        dataType = String[].class;
        // The records are serialized in the constructor, so the array must be complete before the
        // request is built. Assigning eventType afterwards does not change the body.
        this.eventType = eventType;
        Map<String, Object> body = new HashMap<>();
        body.put("appKey", appKey);
        body.put("eventType", eventType);
        body.put("events", records);
        jsonBody = NNFJsonUtils.toJson(body);
    }

    @Override
    protected HttpClient getClient() {
        return NNFConfig.getInstance().getDataClient();
    }
}
