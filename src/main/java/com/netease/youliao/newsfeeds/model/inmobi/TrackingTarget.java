/*
 * Wraps the URL array stored under one key of Ad's tracking map.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class TrackingTarget {
    private String[] urls;

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String[] getUrls() {
        return urls;
    }

}
