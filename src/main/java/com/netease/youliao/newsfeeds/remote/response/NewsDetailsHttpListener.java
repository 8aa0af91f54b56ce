/*
 * Handles the article details response and, when it carries an ad slot, loads one ad before
 * replying. In debug mode the details are stored locally first. With an ad slot, an AdLoadTask
 * runs on the shared executor and the wrapped listener is called from its callback; without one,
 * the listener is called at once. When no ad info comes back, stripEmptyAd clears the unfilled
 * slot before delivery.
 */
package com.netease.youliao.newsfeeds.remote.response;

import android.content.Context;

import com.netease.youliao.newsfeeds.ads.callback.AdInfoCallback;
import com.netease.youliao.newsfeeds.ads.task.AdLoadTask;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.core.TaskExecutors;
import com.netease.youliao.newsfeeds.http.callback.HttpCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;

import java.util.List;

public class NewsDetailsHttpListener extends HttpRequestListenerWrap<NNFNewsDetails> implements HttpCallback<Result, NNFNewsDetails> {
    private static final String TAG = "HttpNewsDetailsRequestListener";

    public NewsDetailsHttpListener(NNFHttpRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse<Result, NNFNewsDetails> response) {
        Result result = response.getResult();
        if (isSuccess(result.code)) {
            final NNFNewsDetails details = response.getData();
            Context context = NNFConfig.getInstance().getContext();
            if (NNFConfig.getInstance().isDebugMode()) {
                NewsStoreUtil.saveNewsDetails(context, details);
            }
            if (details != null && details.ad != null) {
                // Requests a single ad (count 1) for the slot. Delivery happens asynchronously, so
                // onResponse returns before the listener is called.
                new AdLoadTask(details.ad, 1, new AdInfoCallback() {
                    @Override
                    public void onAdInfoLoaded(List<NNFAdInfo> adInfoList) {
                        int count = adInfoList == null ? 0 : adInfoList.size();
                        if (count > 0) {
                            // Only the first loaded ad is used, matching the single ad requested
                            // above.
                            details.ad.adInfo = adInfoList.get(0);
                            listener.onHttpSuccessResponse(details);
                        } else {
                            listener.onHttpSuccessResponse(stripEmptyAd(details));
                        }
                    }
                }).executeOnExecutor(TaskExecutors.getExecutor());
            } else {
                listener.onHttpSuccessResponse(stripEmptyAd(details));
            }
        } else {
            listener.onHttpErrorResponse(result.code, result.message);
        }
    }

    /**
     * Drops the ad field when it exists but has no adInfo; null details are returned unchanged.
     */
    private NNFNewsDetails stripEmptyAd(NNFNewsDetails details) {
        if (details == null) {
            return details;
        }
        if (details.ad != null && details.ad.adInfo == null) {
            details.ad = null;
        }
        return details;
    }
}
