package com.netease.youliao.newsfeeds.http.callback;

import com.netease.youliao.newsfeeds.http.core.HttpClient;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every request: the client it goes through, its path, parameters and payload type.
 * GET sends the parameters as query, POST as a form, or jsonBody when set.
 */
public abstract class HttpRequest {

    public String method = "GET";
    public String path = "";
    public Map<String, String> params = new LinkedHashMap<>();
    public String jsonBody;
    public Type dataType = Object.class;

    protected abstract HttpClient getClient();

    protected void addParam(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public void send(HttpCallback callback) {
        getClient().send(this, callback);
    }

    public void enqueue(ResponseCallback callback) {
        getClient().enqueue(this, callback);
    }
}
