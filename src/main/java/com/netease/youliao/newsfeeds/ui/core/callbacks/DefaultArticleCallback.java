/*
 * Default article-detail handler: a related-news click opens DefaultArticleActivity, and a
 * web-image click opens DefaultArticleGalleryActivity.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultArticleActivity;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.DefaultArticleGalleryActivity;

/**
 * <p/>
 * 默认的新闻详情回调的实现
 * <p/>
 * 包含点击相关新闻进入详情，点击网页图片打开默认的图集
 */
public class DefaultArticleCallback extends NNFOnArticleCallback
{


    /**
     * Empty, so a finished detail load triggers nothing.
     */
    @Override
    public void onArticleLoaded(NNFNewsDetails newsDetails, Object object)
    {

    }

    @Override
    public void onRelatedNewsClick(Context context, NNFNewsInfo newsInfo, Object extra)
    {
        DefaultArticleActivity.start(context, newsInfo);
    }


    /**
     * Forwards only docId, index and the image array; the uri and extra arguments are dropped.
     */
    @Override
    public void onWebImageClick(Context context, String docId, int index, String uri, NNFImageInfo[] imageInfoList, Object extra)
    {
        DefaultArticleGalleryActivity.start(context, docId, index, imageInfoList);
    }


}
