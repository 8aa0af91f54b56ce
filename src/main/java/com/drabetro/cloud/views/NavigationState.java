/*
 * Keeps one shared pair of parent and menu ids, created lazily by a synchronized getInstance;
 * callers read and set the public fields directly.
 */
package com.drabetro.cloud.views;

/**
 * 当前选中的频道(父菜单 id 与菜单 id)
 */
public class NavigationState {
    private static NavigationState instance;
    public int parentId;
    public int menuId;

    public static synchronized NavigationState getInstance() {
        if (instance == null) {
            instance = new NavigationState();
        }
        return instance;
    }
}
