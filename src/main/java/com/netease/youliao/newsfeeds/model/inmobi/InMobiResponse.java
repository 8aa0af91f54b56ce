/*
 * Top-level InMobi response: a request id plus an array of Ad entries, which stays null when the
 * JSON has no ads key.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class InMobiResponse {

    private String requestId;
    private Ad[] ads;

    public void setAds(Ad[] ads) {
        this.ads = ads;
    }

    public Ad[] getAds() {
        return ads;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

}
