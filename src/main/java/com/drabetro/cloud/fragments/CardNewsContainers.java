package com.drabetro.cloud.fragments;

/**
 * 卡片模板(4)的频道容器
 */
public class CardNewsContainers extends NewsContainers {
    /**
     * 是否首页的容器；二级菜单页里为 false
     */
    public boolean isHomePage = true;
}
