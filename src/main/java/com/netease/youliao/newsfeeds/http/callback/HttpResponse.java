package com.netease.youliao.newsfeeds.http.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A response: the parsed result and its payload, or for raw requests the body.
 */
public class HttpResponse<R, T> {

    private final Response response;
    private final R result;
    private final T data;

    public HttpResponse(Response response, R result, T data) {
        this.response = response;
        this.result = result;
        this.data = data;
    }

    public R getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public ResponseBody body() {
        return response.body();
    }
}
