/*
 * Wraps the bottom menu as a list of MenuEntity; the list is null until setMenu is called.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 启动数据中的底部菜单
 */
public class SplashMenuEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MenuEntity> menu;

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }
}
