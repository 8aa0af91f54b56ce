package com.netease.youliao.newsfeeds.ads.task;

import android.os.AsyncTask;

import com.netease.youliao.newsfeeds.ads.AdUtils;
import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the ad entries of a news list, drops those left empty and delivers the list to the
 * listener on the main thread. The ad cell of the first entry loads the ads of all entries.
 */
public class NewsAdLoadTask extends AsyncTask<Object, Void, NNFNews> {

    private final NNFNews news;
    private final NNFHttpRequestListener listener;

    public NewsAdLoadTask(NNFNews news, NNFHttpRequestListener listener) {
        this.news = news;
        this.listener = listener;
    }

    @Override
    protected NNFNews doInBackground(Object... params) {
        List<NNFNewsInfo> adEntries = new ArrayList<>();
        if (news.infos != null) {
            for (NNFNewsInfo info : news.infos) {
                if (Constants.adType.equals(info.infoType) && info.ad != null) {
                    adEntries.add(info);
                }
            }
        }
        if (!adEntries.isEmpty()) {
            List<NNFAdInfo> ads = AdLoadTask.loadAds(adEntries.get(0).ad, adEntries.size());
            for (int i = 0; i < ads.size(); i++) {
                AdUtils.fillAdInfo(adEntries.get(i), ads.get(i));
            }
        }
        return AdUtils.removeEmptyAds(news);
    }

    @Override
    protected void onPostExecute(NNFNews result) {
        listener.onHttpSuccessResponse(result);
    }
}
