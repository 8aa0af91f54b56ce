/*
 * Tracks the current page and logs how long the previous one was shown each time the page changes.
 * Read times are logged and also reported through requestTj with the content id and "read". One
 * shared instance holds the state.
 */
package com.drabetro.cloud.statistics;

import android.content.Context;

import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

/**
 * 页面统计：当前页面路径，以及阅读时长（发往统计地址）
 */
public class PageTracker {

    private static PageTracker instance;

    /**
     * Key in the form "pageSource|name"; null before the first page and after onExit.
     */
    private String currentPage;
    private long pageStartTime;

    public static synchronized PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void onPageChange(Context context, String pageSource, String name) {
        trackPage(context, pageSource, name);
    }

    /**
     * Logs the time spent on the previous page, if there was one, then starts timing the new one.
     * A page tracked at 1000 ms followed by another at 4000 ms logs the first with 3000ms.
     */
    public void trackPage(Context context, String pageSource, String name) {
        long now = System.currentTimeMillis();
        if (currentPage != null) {
            LogUtils.debug("PageTracker", currentPage + " " + (now - pageStartTime) + "ms");
        }
        currentPage = pageSource + "|" + name;
        pageStartTime = now;
    }

    public void trackReadTime(Context context, int appid, String contentId, String title, long duration,
                              String siteId, String pageSource, String keyword, String type) {
        LogUtils.debug("PageTracker", pageSource + " " + title + " " + duration + "ms");
        CTMediaCloudRequest.getInstance().requestTj(contentId, appid, "read");
    }

    public void onExit(Context context, boolean finished) {
        // Passing nulls logs the last page's duration; the key this creates is discarded on the
        // next line.
        trackPage(context, null, null);
        currentPage = null;
    }
}
