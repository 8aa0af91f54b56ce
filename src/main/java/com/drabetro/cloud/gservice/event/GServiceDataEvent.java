/*
 * Read-only event holding a page-source string and a MenuEntity; the constructor sets both once
 * and the getters return them as given, null included.
 */
package com.drabetro.cloud.gservice.event;

import com.drabetro.cloud.entities.MenuEntity;

/**
 * 首页切到新闻栏目时发出：G 服务按钮打开时带上的来源路径与菜单
 */
public class GServiceDataEvent {
    private String pageSource;
    private MenuEntity menuEntity;

    public GServiceDataEvent(String pageSource, MenuEntity menuEntity) {
        this.pageSource = pageSource;
        this.menuEntity = menuEntity;
    }

    public String getPageSource() {
        return pageSource;
    }

    public MenuEntity getMenuEntity() {
        return menuEntity;
    }
}
