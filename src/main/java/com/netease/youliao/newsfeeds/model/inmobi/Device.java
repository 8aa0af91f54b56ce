/*
 * Describes the requesting device for an InMobi request: a Geo value plus string fields for
 * identifiers, address and user agent, all read and written through getter and setter pairs.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class Device {
    private Geo geo;
    private String gpid;
    private String ip;
    private String ua;
    private String um5;
    private String md5_imei;
    private String sha1_imei;
    private String o1;

    public Device() {
    }

    /**
     * Parameter order differs from field order: um5 comes last here although it is declared before
     * md5_imei, so positional callers must follow this signature, not the field list.
     */
    public Device(Geo geo, String gpid, String ip, String ua, String md5_imei, String sha1_imei, String o1, String um5) {
        this.geo = geo;
        this.gpid = gpid;
        this.ip = ip;
        this.ua = ua;
        this.md5_imei = md5_imei;
        this.sha1_imei = sha1_imei;
        this.o1 = o1;
        this.um5 = um5;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * The getter keeps the underscore, so the JSON property is md5_imei, the same as the field;
     * sha1_imei works the same way.
     */
    public String getMd5_imei() {
        return md5_imei;
    }

    public void setMd5_imei(String md5_imei) {
        this.md5_imei = md5_imei;
    }

    public String getO1() {
        return o1;
    }

    public void setO1(String o1) {
        this.o1 = o1;
    }

    public String getSha1_imei() {
        return sha1_imei;
    }

    public void setSha1_imei(String sha1_imei) {
        this.sha1_imei = sha1_imei;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUm5() {
        return um5;
    }

    public void setUm5(String um5) {
        this.um5 = um5;
    }
}
