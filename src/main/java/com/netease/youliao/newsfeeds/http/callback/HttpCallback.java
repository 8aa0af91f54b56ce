package com.netease.youliao.newsfeeds.http.callback;

/**
 * Callback of a parsed request, called on the main thread.
 */
public interface HttpCallback<R, T> {

    void onFailure(HttpRequest request, Exception e);

    void onResponse(HttpRequest request, HttpResponse<R, T> response);
}
