/*
 * Settings the request layer is built from: base URL, CDN, statistics URL, site id, signing secret
 * and a log switch. Only the application context is kept, so a passed Activity is not retained by
 * this long-lived object. Fields are public, and the setters only replace values.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;

/**
 * CTMediaCloudRequest 的配置：接口地址、CDN、统计地址、站点ID与签名密钥
 */
public class CTMediaCloudConfig {
    public Context mContext;
    public String baseUrl;
    public String cdn;
    public String tjUrl;
    public String siteId;
    public String secretSign;
    /**
     * Defaults to false; the constructor does not set it.
     */
    public boolean isLogEnable;

    public CTMediaCloudConfig(Context context, String baseUrl, String cdn, String tjUrl, String siteId, String secretSign) {
        this.mContext = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.cdn = cdn;
        this.tjUrl = tjUrl;
        this.siteId = siteId;
        this.secretSign = secretSign;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setLogEnable(boolean logEnable) {
        isLogEnable = logEnable;
    }

    public void setSecretSign(String secretSign) {
        this.secretSign = secretSign;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
