/*
 * Receives either the parsed data of type T or an error code with its message.
 */
package com.netease.youliao.newsfeeds.remote.response;

public interface NNFHttpRequestListener<T> {

    void onHttpSuccessResponse(T result);

    void onHttpErrorResponse(int errorCode, String errorMsg);
}
