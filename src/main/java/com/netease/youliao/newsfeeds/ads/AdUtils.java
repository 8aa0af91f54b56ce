package com.netease.youliao.newsfeeds.ads;

import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the ad entries of a news list.
 */
public class AdUtils {

    /**
     * Drops every ad entry that has no loaded adInfo from infos, banners and tops. Null passes
     * through.
     */
    public static NNFNews removeEmptyAds(NNFNews news) {
        if (news == null) {
            return null;
        }
        news.infos = removeEmptyAds(news.infos);
        news.banners = removeEmptyAds(news.banners);
        news.tops = removeEmptyAds(news.tops);
        return news;
    }

    private static NNFNewsInfo[] removeEmptyAds(NNFNewsInfo[] infos) {
        if (infos == null) {
            return null;
        }
        List<NNFNewsInfo> list = new ArrayList<>();
        for (NNFNewsInfo info : infos) {
            if (!Constants.adType.equals(info.infoType) || (info.ad != null && info.ad.adInfo != null)) {
                list.add(info);
            }
        }
        return list.toArray(new NNFNewsInfo[list.size()]);
    }

    /**
     * Attaches a loaded ad to its list entry; the entry shows the ad's title, text and pictures.
     */
    public static void fillAdInfo(NNFNewsInfo newsInfo, NNFAdInfo adInfo) {
        if (newsInfo == null || newsInfo.ad == null || adInfo == null) {
            return;
        }
        newsInfo.ad.adInfo = adInfo;
        newsInfo.title = adInfo.title;
        newsInfo.summary = adInfo.desc;
        newsInfo.source = adInfo.producer;
        if (adInfo.thumbnailInfos != null) {
            newsInfo.thumbnails = adInfo.thumbnailInfos;
        } else if (adInfo.imgUrl != null) {
            NNFThumbnailInfo thumbnail = new NNFThumbnailInfo();
            thumbnail.url = adInfo.imgUrl;
            newsInfo.thumbnails = new NNFThumbnailInfo[]{thumbnail};
        }
    }
}
