/*
 * An OkHttp interceptor that logs the method and URL before a request, then the status code, URL
 * and elapsed wall-clock milliseconds after it.
 */
package com.netease.youliao.newsfeeds.http.logging;

import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status and time of its response.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "NNFHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NNFLogUtil.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.currentTimeMillis();
        // An exception from proceed propagates before the second log line, so a failed call shows
        // only the outgoing line.
        Response response = chain.proceed(request);
        NNFLogUtil.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
