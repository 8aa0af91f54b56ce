/*
 * Connects a content web page with its item. setNewItem must be called before the page finishes
 * loading, because onPageFinished reads it to request recommendations for that content id and app
 * id. On success the list is serialized to JSON and passed to the page's showRelated function.
 */
package com.drabetro.cloud.jsbridge;

import android.app.Activity;

import com.cytero.librarys.utils.FastJsonTools;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 内容页与页面脚本之间的桥：页面加载完成后取相关阅读，交给页面的 showRelated(list)
 */
public class ArticleJsBridge {
    protected Activity activity;
    protected CmsWebView webView;
    protected NewItem newItem;

    public ArticleJsBridge(Activity activity, CmsWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void onPageFinished() {
        if (newItem == null || newItem.getContentid() == null) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestRecommendNews(newItem.getContentid(), newItem.getAppid(), NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(activity) {
            @Override
            public void onSuccess(NewsItemEntity entity) {
                // Empty results, and answers arriving after the activity has started finishing,
                // are dropped so no script runs on a closing page.
                if (entity == null || entity.getLists() == null || entity.getLists().isEmpty() || activity.isFinishing()) {
                    return;
                }
                try {
                    webView.load("javascript:showRelated(" + FastJsonTools.createJsonString(entity.getLists()) + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the page is left without a related list.
            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
