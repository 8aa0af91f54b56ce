/*
 * Read-only holder for a stored signing secret and site id; with no setters, its fields are filled
 * only by deserialization or reflection.
 */
package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * 本地保存的签名密钥与站点ID
 */
public class SignAndSiteId implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sign;
    private String siteid;

    public String getSign() {
        return sign;
    }

    public String getSiteid() {
        return siteid;
    }
}
