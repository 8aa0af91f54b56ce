/*
 * Player ad settings as a nested chain: AdEntity holds a Banner, the Banner holds the pre-roll
 * Begin, and Begin carries an int enable flag and the ad address. Nothing here creates the nested
 * objects, so callers must null-check each level before reading enable or ressource.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 播放器广告设置
 */
public class AdEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * A static nested class, so it can be created and serialized without an enclosing AdEntity
     * instance.
     */
    public static class Banner implements Serializable {
        private static final long serialVersionUID = 1L;
        private Begin begin; // 片头广告

        public Begin getBegin() {
            return begin;
        }

        public void setBegin(Begin begin) {
            this.begin = begin;
        }
    }

    public static class Begin implements Serializable {
        private static final long serialVersionUID = 1L;
        private int enable; // 1 开启
        private String ressource; // 广告地址

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getRessource() {
            return ressource;
        }

        public void setRessource(String ressource) {
            this.ressource = ressource;
        }
    }
}
