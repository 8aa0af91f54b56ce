/*
 * Root object of an InMobi request, grouping app, device, extension, impression and user parts.
 * Each part is a separate object attached through its setter and stays null if never set; fastjson
 * leaves null fields out by default, and toJson only turns off circular-reference detection.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class InMobiRequest {
    private App app;
    private Device device;
    private Ext ext;
    private Imp imp;
    private User user;

    public void setApp(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public Ext getExt() {
        return ext;
    }

    public void setImp(Imp imp) {
        this.imp = imp;
    }

    public Imp getImp() {
        return imp;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
