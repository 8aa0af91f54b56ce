/*
 * Handles the channel list response. On a success code it stores the channels when debug mode is
 * on and passes them to the wrapped listener; otherwise it forwards the server's code and message
 * as an error.
 */
package com.netease.youliao.newsfeeds.remote.response;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;

public class ChannelsHttpListener extends HttpRequestListenerWrap<NNFChannels> implements HttpCallback<Result, NNFChannels> {
    private static final String TAG = "HttpChannelsRequestListener";

    public ChannelsHttpListener(NNFHttpRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse<Result, NNFChannels> response) {
        Result result = response.getResult();
        // Success means code 0, as isSuccess in the base class defines it. A null channels object
        // is still delivered as a success.
        if (isSuccess(result.code)) {
            NNFChannels channels = response.getData();
            // Channels are written to local storage only when debug mode is on and data is
            // present, and this happens before the listener is notified.
            if (channels != null && NNFConfig.getInstance().isDebugMode()) {
                NewsStoreUtil.saveChannels(NNFConfig.getInstance().getContext(), channels.channels);
            }
            listener.onHttpSuccessResponse(channels);
        } else {
            listener.onHttpErrorResponse(result.code, result.message);
        }
    }
}
