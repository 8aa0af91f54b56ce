/*
 * Carries an episode position together with either a PPTVDetailsEntity or a category string,
 * depending on which constructor is used.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class PlayNextEntity implements Serializable {
    //当前播放集数位置，用于切换集数，查询服务器地址使用
    private int position;
    private PPTVDetailsEntity entity;

    private String category;

    public String getCategory() {
        return category;
    }

    /**
     * Sets position and category only, so entity stays null.
     */
    public PlayNextEntity(int position, String category) {
        this.position = position;
        this.category = category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public PlayNextEntity() {

    }

    /**
     * Sets entity and position only, so category stays null.
     */
    public PlayNextEntity(PPTVDetailsEntity entity, int position) {
        this.entity = entity;
        this.position = position;
    }

    public PPTVDetailsEntity getEntity() {
        return entity;
    }

    public void setEntity(PPTVDetailsEntity entity) {
        this.entity = entity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
