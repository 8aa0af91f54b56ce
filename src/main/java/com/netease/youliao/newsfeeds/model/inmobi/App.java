/*
 * Carries the app bundle and id sent with an InMobi request; fastjson builds it through the empty
 * constructor, and the two-argument one fills both fields at once.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class App {
    private String bundle;
    private String id;

    public App() {
    }

    public App(String bundle, String id) {
        this.bundle = bundle;
        this.id = id;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getBundle() {
        return bundle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
