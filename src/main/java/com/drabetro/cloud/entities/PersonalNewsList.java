/*
 * One block of the personalized home page, with an int sort key and a part name. News lists,
 * submenus and a PersonalServiceEntity service group are separate slots, all plain getter and
 * setter pairs left null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化首页的一个板块：新闻列表、菜单或服务之一，按 sort 排序
 */
public class PersonalNewsList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 when absent; nothing here sorts, so ordering the blocks is left to the caller.
     */
    private int sort;
    private String part_name;
    private List<NewItem> lists;
    private List<MenuEntity> submenus;
    private PersonalServiceEntity services;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public List<MenuEntity> getSubmenus() {
        return submenus;
    }

    public void setSubmenus(List<MenuEntity> submenus) {
        this.submenus = submenus;
    }

    public PersonalServiceEntity getServices() {
        return services;
    }

    public void setServices(PersonalServiceEntity services) {
        this.services = services;
    }
}
