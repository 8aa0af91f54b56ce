/*
 * Holds three tracking strings for an ad: a general monitor value plus separate click and show
 * URLs. Each is set and read on its own, with no checks.
 */
package com.netease.youliao.newsfeeds.model.ytg;

public class YtgMonitor {
    private String monitor;
    private String monitorClickUrl;
    private String monitorShowUrl;

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getMonitorClickUrl() {
        return monitorClickUrl;
    }

    public void setMonitorClickUrl(String monitorClickUrl) {
        this.monitorClickUrl = monitorClickUrl;
    }

    public String getMonitorShowUrl() {
        return monitorShowUrl;
    }

    public void setMonitorShowUrl(String monitorShowUrl) {
        this.monitorShowUrl = monitorShowUrl;
    }
}
