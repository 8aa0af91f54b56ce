/*
 * Handles a related-items response. For the article related type it finds the first ad-typed
 * entry, loads an ad for it on the shared executor and reports from the load callback. Any other
 * type, null data, or a list without an ad entry is delivered as received. If the ad cannot be
 * filled, filterAds builds a new NNFNews with the unfilled ad entries removed.
 */
package com.netease.youliao.newsfeeds.remote.response;

import com.netease.youliao.newsfeeds.ads.AdUtils;
import com.netease.youliao.newsfeeds.ads.callback.AdInfoCallback;
import com.netease.youliao.newsfeeds.ads.task.AdLoadTask;
import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.core.TaskExecutors;
import com.netease.youliao.newsfeeds.http.callback.HttpCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.Result;

import java.util.ArrayList;
import java.util.List;

public class RelatedListHttpListener extends HttpRequestListenerWrap<NNFNews> implements HttpCallback<Result, NNFNews> {
    private static final String TAG = "HttpRelatedListRequestListener";

    /**
     * Compared with Constants.articleType to decide whether ad loading runs at all.
     */
    private String relatedType;

    public RelatedListHttpListener(String relatedType, NNFHttpRequestListener requestListener) {
        super(requestListener);
        this.relatedType = relatedType;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse<Result, NNFNews> response) {
        Result result = response.getResult();
        if (isSuccess(result.code)) {
            final NNFNews news = response.getData();
            if (Constants.articleType.equals(relatedType) && news != null && news.infos != null) {
                final List<NNFNewsInfo> adInfos = new ArrayList<>();
                // Only the first ad slot of the list is filled
                for (int i = 0; i < news.infos.length; i++) {
                    NNFNewsInfo newsInfo = news.infos[i];
                    if (Constants.adType.equals(newsInfo.infoType)) {
                        adInfos.add(newsInfo);
                        break;
                    }
                }
                // Because of the break, count is 0 or 1; with 0 the news is delivered at once and
                // no task starts.
                int count = adInfos.size();
                if (count == 0) {
                    listener.onHttpSuccessResponse(news);
                    return;
                }
                // The ad definition of that first slot drives the request, asking for count ads,
                // which is 1 here.
                new AdLoadTask(adInfos.get(0).ad, count, new AdInfoCallback() {
                    @Override
                    public void onAdInfoLoaded(List<NNFAdInfo> adInfoList) {
                        int adInfoCount = adInfoList == null ? 0 : adInfoList.size();
                        // Pairs loaded ads with slots in order. For example, one slot and a null
                        // or empty result give minCount 0, so nothing is filled and filterAds
                        // runs.
                        int minCount = Math.min(adInfos.size(), adInfoCount);
                        for (int i = 0; i < minCount; i++) {
                            AdUtils.fillAdInfo(adInfos.get(i), adInfoList.get(i));
                        }
                        // Every collected slot was filled, so the original object is delivered
                        // unchanged.
                        if (minCount >= adInfos.size()) {
                            listener.onHttpSuccessResponse(news);
                        } else {
                            listener.onHttpSuccessResponse(filterAds(news));
                        }
                    }
                }).executeOnExecutor(TaskExecutors.getExecutor());
            } else {
                listener.onHttpSuccessResponse(news);
            }
        } else {
            listener.onHttpErrorResponse(result.code, result.message);
        }
    }

    protected NNFNews filterAds(NNFNews news) {
        if (news == null) {
            return news;
        }
        NNFNews oldNews = news;
        // A new NNFNews is returned, and the input's tops and banners are not carried over; only
        // the filtered infos are.
        news = new NNFNews();
        news.tops = null;
        news.banners = null;
        List<NNFNewsInfo> infoList = new ArrayList<>();
        int newsCount = oldNews.infos == null ? 0 : oldNews.infos.length;

        for (int i = 0; i < newsCount; i++) {
            NNFNewsInfo newsInfo = oldNews.infos[i];
            // An ad entry survives only when its ad and adInfo are both present, and every other
            // entry keeps its original order. For example, infos of news, unfilled ad, news become
            // news, news.
            if ("ad".equals(newsInfo.infoType)) {
                if (newsInfo.ad != null && newsInfo.ad.adInfo != null) {
                    infoList.add(newsInfo);
                }
            } else {
                infoList.add(newsInfo);
            }
        }
        news.infos = infoList.toArray(new NNFNewsInfo[infoList.size()]);
        return news;
    }
}
