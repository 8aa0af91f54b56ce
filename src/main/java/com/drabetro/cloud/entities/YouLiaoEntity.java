/*
 * Two plain string fields, appkey and appsecret, each with a getter and setter and no checks; they
 * are stored exactly as set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 有料信息
 */
public class YouLiaoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appkey;
    private String appsecret;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }
}
