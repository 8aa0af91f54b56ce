/*
 * Handles one page of a channel's news list. On success with data, debug mode also stores banners
 * and tops locally and posts a preload job for the page's items. A NewsAdLoadTask then fills ads
 * and reports to the wrapped listener itself. Null data goes through AdUtils.removeEmptyAds and is
 * delivered directly, and error codes are forwarded.
 */
package com.netease.youliao.newsfeeds.remote.response;

import android.content.Context;

import com.netease.youliao.newsfeeds.ads.AdUtils;
import com.netease.youliao.newsfeeds.ads.task.NewsAdLoadTask;
import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.core.EventDispatcher;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.core.TaskExecutors;
import com.netease.youliao.newsfeeds.http.callback.HttpCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.worker.PreloadRunnable;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;

public class NewsListHttpListener extends HttpRequestListenerWrap<NNFNews> implements HttpCallback<Result, NNFNews> {
    private static final String TAG = "HttpNewsListRequestListener";

    /**
     * page and loadMore are only passed on to PreloadRunnable; this class does not otherwise use
     * them.
     */
    private int page;
    private String channelId;
    private boolean loadMore;
    private NNFChannelInfo channelInfo;

    public NewsListHttpListener(NNFChannelInfo channelInfo, int page,
                                boolean loadMore, NNFHttpRequestListener requestListener) {
        super(requestListener);
        this.channelInfo = channelInfo;
        // channelInfo must not be null, since its channelId is read here; the whole object is kept
        // for the channelType check and for preloading.
        this.channelId = channelInfo.channelId;
        this.page = page;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse<Result, NNFNews> response) {
        Result result = response.getResult();
        if (isSuccess(result.code)) {
            final NNFNews news = response.getData();
            if (news != null) {
                Context context = NNFConfig.getInstance().getContext();
                if (NNFConfig.getInstance().isDebugMode()) {
                    // For channel types other than 4 with bannerType 0, fresh banners go through
                    // updateNewsList and its result replaces news.banners. Otherwise the banners
                    // are saved as received.
                    if (4 != channelInfo.channelType && news.bannerType == 0) {
                        news.banners = NewsStoreUtil.updateNewsList(news.banners, context, Constants.bannerType, channelId);
                    } else {
                        NewsStoreUtil.saveNewsList(context, Constants.bannerType, channelId, news.banners);
                    }
                    NewsStoreUtil.saveNewsList(context, Constants.topType, channelId, news.tops);
                    EventDispatcher.getInstance().post(new PreloadRunnable(context, channelInfo, news.infos, page, loadMore));
                }
                // The listener is handed to the task, so success for non-null data is reported
                // from there, not from this method.
                new NewsAdLoadTask(news, listener).executeOnExecutor(TaskExecutors.getExecutor());
            } else {
                listener.onHttpSuccessResponse(AdUtils.removeEmptyAds(news));
            }
        } else {
            listener.onHttpErrorResponse(result.code, result.message);
        }
    }
}
