/*
 * One module with a title and four list slots: service items, NewItem news, PlatformDetailEntity
 * entries and MenuEntity submenus. Each slot is a plain getter and setter pair left null until
 * set, so readers must null-check whichever slot they use.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化栏目的一个模块：服务、资讯、号或菜单之一(menudata common:99 的 list)
 */
public class IndividuationListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    /**
     * Services reuse PersonalServiceItemEntity, the same type that ServiceNameEntity lists.
     */
    private List<PersonalServiceItemEntity> service;
    private List<NewItem> lists;
    private List<PlatformDetailEntity> ctmedia;
    private List<MenuEntity> submenus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PersonalServiceItemEntity> getService() {
        return service;
    }

    public void setService(List<PersonalServiceItemEntity> service) {
        this.service = service;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public List<PlatformDetailEntity> getCtmedia() {
        return ctmedia;
    }

    public void setCtmedia(List<PlatformDetailEntity> ctmedia) {
        this.ctmedia = ctmedia;
    }

    public List<MenuEntity> getSubmenus() {
        return submenus;
    }

    public void setSubmenus(List<MenuEntity> submenus) {
        this.submenus = submenus;
    }

    /** 接口返回的模块列表 */
    public static class ListData implements Serializable {
        /**
         * A public field read directly; ListData is static, so it needs no outer
         * IndividuationListEntity instance.
         */
        public List<IndividuationListEntity> list;
    }
}
