/*
 * Extra request options: a response format string plus integer age and ads values, both of which
 * stay 0 when unset because they are primitives.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class Ext {

    public Ext() {
    }

    /**
     * Sets only the response format; age and ads keep their default of 0.
     */
    public Ext(String responseformat) {
        this.responseformat = responseformat;
    }

    private String responseformat;
    private int age;
    private int ads;

    public void setResponseformat(String responseformat) {
        this.responseformat = responseformat;
    }

    public String getResponseformat() {
        return responseformat;
    }

    public void setAds(int ads) {
        this.ads = ads;
    }

    public int getAds() {
        return ads;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
