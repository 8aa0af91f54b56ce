/*
 * Singleton that starts CMS detail requests for a list item and returns the client to the caller.
 * The item's appid picks the video, link or article request. On success, a detail shown in
 * DetailNewsItemFiveActivity that has no content url gets its body wrapped in the asset page
 * template before the listener sees it. Gallery answers are taken as raw text and parsed by hand.
 */
package com.drabetro.cloud.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cytero.librarys.utils.AppUtil;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.entities.GalleryDetailEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 按内容类型取详情：视频（appid 4）、链接（3）、其余为文章；文章页（含其中打开的视频）的正文套入 html/article.html 页面模板
 */
public class NewsDetailLoader {
    private static NewsDetailLoader instance;

    public static synchronized NewsDetailLoader getInstance() {
        if (instance == null) {
            instance = new NewsDetailLoader();
        }
        return instance;
    }

    public OpenCmsClient requestNewsDetail(final Context context, final NewItem newItem, final NewsDetailLoadListener listener) {
        // A share site id of 0 or below is sent as null; for example 25 becomes "25" and 0 becomes
        // null.
        String shareSiteId = newItem.getSharesiteid() > 0 ? "" + newItem.getSharesiteid() : null;
        CmsSubscriber<NewsDetailEntity> subscriber = new CmsSubscriber<NewsDetailEntity>(context) {
            @Override
            public void onSuccess(NewsDetailEntity detail) {
                // Only details in DetailNewsItemFiveActivity with an empty content url are
                // rebuilt; other contexts receive the detail untouched.
                if (detail != null && context instanceof DetailNewsItemFiveActivity && TextUtils.isEmpty(detail.getContent_url())) {
                    detail.setContent(buildArticlePage(context, detail));
                }
                listener.onLoaded(detail);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailed(msg);
            }
        };
        switch (newItem.getAppid()) {
            case 4:
                return CTMediaCloudRequest.getInstance().requestVideoContentData(newItem.getContentid(), shareSiteId, null, NewsDetailEntity.class, subscriber);
            case 3:
                return CTMediaCloudRequest.getInstance().requestLinkContentData(newItem.getContentid(), shareSiteId, null, NewsDetailEntity.class, subscriber);
            default:
                return CTMediaCloudRequest.getInstance().requestArticleContentData(newItem.getContentid(), shareSiteId, null, NewsDetailEntity.class, subscriber);
        }
    }

    public OpenCmsClient requestGalleryDetail(Context context, NewItem newItem, final GalleryDetailLoadListener listener) {
        String shareSiteId = newItem.getSharesiteid() > 0 ? "" + newItem.getSharesiteid() : null;
        // GalleryImages is an inner class: fastjson builds it from the text (not from a parsed tree), so the answer is taken as text
        return CTMediaCloudRequest.getInstance().requestGalleryData(newItem.getContentid(), shareSiteId, String.class, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String json) {
                // The gallery sits under data.common in the answer; that inner object is read back
                // as text and parsed again as GalleryDetailEntity.
                listener.onLoaded(JSON.parseObject(JSON.parseObject(json).getJSONObject("data").getString("common"), GalleryDetailEntity.class));
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailed(msg);
            }
        });
    }

    private String buildArticlePage(Context context, NewsDetailEntity detail) {
        // Each placeholder is replaced in turn, every occurrence of it, with null fields written
        // as empty text.
        String page = AppUtil.getFromAssets(context, "html/article.html");
        page = page.replace("ARTICLE_TITLE", detail.getTitle() == null ? "" : detail.getTitle());
        page = page.replace("ARTICLE_TIME", detail.getPublished() == null ? "" : detail.getPublished());
        return page.replace("ARTICLE_CONTENT", detail.getContent() == null ? "" : detail.getContent());
    }

    /**
     * Receives either the finished detail, its content possibly templated, or the failure message.
     */
    public interface NewsDetailLoadListener {
        void onLoaded(NewsDetailEntity detail);

        void onFailed(String errorInfo);
    }

    public interface GalleryDetailLoadListener {
        void onLoaded(GalleryDetailEntity detail);

        void onFailed(String errorInfo);
    }
}
