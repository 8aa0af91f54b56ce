/*
 * Base HTTP callback that unwraps a Result envelope and routes it to an NNFHttpRequestListener.
 * Code 0 delivers the data; any other code, or a transport failure, delivers an error code and
 * message instead. Subclasses override onResponse but reuse isSuccess and the shared listener
 * field.
 */
package com.netease.youliao.newsfeeds.remote.response;

import com.netease.youliao.newsfeeds.http.callback.HttpCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.model.Result;

public class HttpRequestListenerWrap<T> implements HttpCallback<Result, T> {
    private static final String TAG = "HttpRequestListenerWrap";

    protected NNFHttpRequestListener listener;

    public HttpRequestListenerWrap(NNFHttpRequestListener requestListener) {
        this.listener = requestListener;
    }

    @Override
    public void onFailure(HttpRequest request, Exception e) {
        // Transport failures use the fixed code -100, kept apart from server codes. The message is
        // the exception's own, or a built-in fallback text when the exception is null.
        listener.onHttpErrorResponse(
                -100,
                (e != null ? e.getMessage() : "请求网络失败"));
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse<Result, T> response) {
        Result result = response.getResult();
        if (isSuccess(result.code)) {
            listener.onHttpSuccessResponse(response.getData());
        } else {
            listener.onHttpErrorResponse(result.code, result.message);
        }
    }

    protected boolean isSuccess(int code) {
        return code == 0;
    }
}
