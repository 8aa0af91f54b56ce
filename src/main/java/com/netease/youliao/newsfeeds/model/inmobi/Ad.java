/*
 * Holds one ad entry that fastjson reads from an InMobi response: a beacon URL, an event-tracking
 * string, tracking targets grouped by key, an app flag, a landing page and the publisher content,
 * each set and read through its accessor pair.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class Ad {
    private String beaconUrl;
    private String eventTracking;
    /**
     * Keyed by a string taken from the response JSON; each TrackingTarget holds its own array of
     * URLs.
     */
    private Map<String, TrackingTarget> trackingMap;
    private boolean isApp;
    private String landingPage;
    private PubContent pubContent;

    public String getBeaconUrl() {
        return beaconUrl;
    }

    public void setBeaconUrl(String beaconUrl) {
        this.beaconUrl = beaconUrl;
    }

    public String getEventTracking() {
        return eventTracking;
    }

    public void setEventTracking(String eventTracking) {
        this.eventTracking = eventTracking;
    }

    public Map<String, TrackingTarget> getTrackingMap() {
        return trackingMap;
    }

    public void setTrackingMap(Map<String, TrackingTarget> trackingMap) {
        this.trackingMap = trackingMap;
    }

    /**
     * The explicit name keeps the JSON key as isApp. Without it, fastjson would take the property
     * name app from this boolean isApp getter, and the flag would not map back to the same key.
     */
    @JSONField(name = "isApp")
    public boolean isApp() {
        return isApp;
    }

    @JSONField(name = "isApp")
    public void setApp(boolean app) {
        isApp = app;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public PubContent getPubContent() {
        return pubContent;
    }

    public void setPubContent(PubContent pubContent) {
        this.pubContent = pubContent;
    }
}
