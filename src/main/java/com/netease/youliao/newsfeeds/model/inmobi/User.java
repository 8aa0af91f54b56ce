/*
 * User profile for an InMobi request, holding a gender string and its own Ext options, each read
 * and written through its accessor pair.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class User {
    private String gender;
    private String keywords;
    private int yob;
    private Ext ext;

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public Ext getExt() {
        return ext;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }


}
