/*
 * Posts a report on one news item to "news/report", carrying its producer, a report type and free
 * text. The typed send overload wraps the caller's listener, so the envelope's code alone decides
 * whether that listener sees success or an error.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.remote.response.HttpRequestListenerWrap;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;

/**
 * 举报新闻；结果为整个 Result。
 */
public class ReportNewsRequest extends HttpRequest {

    public ReportNewsRequest(String appKey, String infoId, String producer, String reportType,
                             String content) {
        method = "POST";
        path = "news/report";
        // Object is the data type, and the send overload below reads only the Result, not a typed
        // data part.
        dataType = Object.class;
        addParam("appKey", appKey);
        addParam("infoId", infoId);
        addParam("producer", producer);
        addParam("reportType", reportType);
        addParam("content", content);
    }

    @Override
    protected HttpClient getClient() {
        return NNFConfig.getInstance().getApiClient();
    }

    /**
     * Wraps the listener in an HttpRequestListenerWrap and overrides onResponse. A code accepted
     * by isSuccess passes the full Result to onHttpSuccessResponse; any other code goes to
     * onHttpErrorResponse with the Result's code and message.
     */
    public void send(final NNFHttpRequestListener<Result> listener) {
        send(new HttpRequestListenerWrap<Object>(listener) {
            @Override
            public void onResponse(HttpRequest request, HttpResponse<Result, Object> response) {
                Result result = response.getResult();
                if (isSuccess(result.code)) {
                    listener.onHttpSuccessResponse(result);
                } else {
                    listener.onHttpErrorResponse(result.code, result.message);
                }
            }
        });
    }
}
