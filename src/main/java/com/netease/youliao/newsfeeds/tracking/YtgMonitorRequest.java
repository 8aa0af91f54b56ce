/*
 * Reports a monitoring hit to a full URL given per request. It adds device details as parameters:
 * mac, ip, imei, apid, network type under the key nettype, and screen density.
 */
package com.netease.youliao.newsfeeds.tracking;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.core.HttpClient;

/**
 * 易推广监测上报：GET 监测地址，附带设备信息。
 */
public class YtgMonitorRequest extends HttpRequest {

    private final String url;

    public YtgMonitorRequest(String mac, String ip, String imei, String apid, String netType,
                             int density, String url) {
        this.url = url;
        addParam("mac", mac);
        addParam("ip", ip);
        addParam("imei", imei);
        addParam("apid", apid);
        addParam("nettype", netType);
        addParam("density", density);
    }

    @Override
    protected HttpClient getClient() {
        // The whole monitoring URL is the client's base, and no path is set here.
        return NNFConfig.getInstance().createPlainClient(url);
    }
}
