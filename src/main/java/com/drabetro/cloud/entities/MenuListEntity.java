/*
 * Groups a slide, a single NewsItemEntity, a list of MenuEntity submenus, a position and a
 * location into one serializable bean with plain accessors.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * <p>slide为幻灯</p>
 * <p>list为新闻列表</p>
 */

public class MenuListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private SlideNewsEntity slide;
    /**
     * This field holds a single NewsItemEntity, not a collection.
     */
    private NewsItemEntity list;

    private List<MenuEntity> submenus;
    private int position;
    private LocationEntity location;

    public LocationEntity getLocation() {
        return location;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }

    public NewsItemEntity getList() {
        return list;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints slide, list and position only; submenus and location are left out.
        return "MenuListEntity [slide=" + slide + ", list=" + list + ", position=" + position + "]";
    }


    public List<MenuEntity> getSubmenus() {
        return submenus;
    }

    public void setSubmenus(List<MenuEntity> submenus) {
        this.submenus = submenus;
    }
}
