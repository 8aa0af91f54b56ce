/*
 * Records analytics events such as shares by writing them to the debug log through one lazily
 * created instance; nothing is sent anywhere.
 */
package com.drabetro.cloud.statistics;

import android.content.Context;

import com.drabetro.cloud.utils.LogUtils;

import java.util.Map;

/**
 * 事件统计（分享等），记入日志
 */
public class EventStatistics {
    private static EventStatistics instance;

    public static synchronized EventStatistics getInstance() {
        if (instance == null) {
            instance = new EventStatistics();
        }
        return instance;
    }

    public void onEvent(Context context, String event, String contentId, String siteId, String url, String title, int appId, Map<String, String> extras) {
        // Only the event, site, content, app id, URL and extras reach the log; context and title
        // are unused. A null extras map is left out, not printed.
        LogUtils.debug("EventStatistics", event + " site=" + siteId + " content=" + contentId + " app=" + appId + " " + url + (extras == null ? "" : " " + extras));
    }
}
