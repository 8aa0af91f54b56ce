/*
 * Default feed-click handler that routes a clicked item to a detail screen chosen by its infoType
 * string. The extra argument is not used.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultArticleActivity;
import com.netease.youliao.newsfeeds.ui.core.details.DefaultMoreVideosActivity;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.DefaultPicSetGalleryActivity;

/**
 * <p/>
 * 默认的新闻流回调的实现
 * <p/>
 * 包含点击列表的新闻项先进入新闻详情和打开组图和视频的实现
 */
public class DefaultFeedsCallback extends NNFOnFeedsCallback
{

    @Override
    public void onNewsClick(Context context, NNFNewsInfo newsInfo, Object extra)
    {
        // A null item or a null infoType does nothing; the inner null check is needed because a
        // switch on a null String throws NullPointerException.
        if (null != newsInfo)
        {
            if (null != newsInfo.infoType)
            {
                // Matching is exact and case-sensitive. For example, "video" opens
                // DefaultMoreVideosActivity, while "Video" falls through to default.
                switch (newsInfo.infoType)
                {
                    case "article":
                        DefaultArticleActivity.start(context, newsInfo);
                        break;
                    case "picset":
                        DefaultPicSetGalleryActivity.start(context, newsInfo);
                        break;
                    case "video":
                        DefaultMoreVideosActivity.start(context, newsInfo);
                        break;
                    // Any other type is silently ignored.
                    default:
                        break;
                }
            }
        }
    }
}
