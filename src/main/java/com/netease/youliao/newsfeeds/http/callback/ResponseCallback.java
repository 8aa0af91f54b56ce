package com.netease.youliao.newsfeeds.http.callback;

/**
 * Callback of a raw request, called on the network thread so the body can be read there.
 */
public interface ResponseCallback {

    void onFailure(HttpRequest request, Exception e);

    void onResponse(HttpRequest request, HttpResponse response);
}
