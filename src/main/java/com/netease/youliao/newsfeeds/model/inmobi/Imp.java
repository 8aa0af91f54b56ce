package com.netease.youliao.newsfeeds.model.inmobi;

/**
 * Impression part of the request: how many ads are asked for.
 */
public class Imp {
    private int ads;

    public Imp() {
    }

    public Imp(int ads) {
        this.ads = ads;
    }

    public int getAds() {
        return ads;
    }

    public void setAds(int ads) {
        this.ads = ads;
    }
}
