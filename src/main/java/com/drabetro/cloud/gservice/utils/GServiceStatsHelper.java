/*
 * Lazily created singleton. getBaseInfo joins device id and member id into one string, which
 * callers pass back into reportShare so each share log line carries it with content id, url, title
 * and platform.
 */
package com.drabetro.cloud.gservice.utils;

import android.content.Context;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.ctmediacloud.util.DeviceUtils;

/**
 * G 服务的行为统计：设备与用户的基本信息加上分享等行为，记入日志
 */
public class GServiceStatsHelper {
    private static GServiceStatsHelper instance;

    public static synchronized GServiceStatsHelper getInstance() {
        if (instance == null) {
            instance = new GServiceStatsHelper();
        }
        return instance;
    }

    public String getBaseInfo(Context context) {
        // The result looks like "device=<id> member=<id>"; a null id shows as the word null
        // through string concatenation.
        return "device=" + DeviceUtils.getDeviceId(context) + " member=" + AccountUtils.getMemberId(context);
    }

    public void reportShare(String baseInfo, String contentId, String url, String title, String platform) {
        LogUtils.debug("GServiceStats", "share " + baseInfo + " content=" + contentId + " " + url + " " + title + " " + platform);
    }
}
