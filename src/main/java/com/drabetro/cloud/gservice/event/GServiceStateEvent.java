/*
 * Read-only event carrying two flags fixed at construction: whether the panorama background shows
 * and whether the main column is active.
 */
package com.drabetro.cloud.gservice.event;

/**
 * 首页切换底部栏目时发出：是否显示全景背景(VR 栏目)，是否新闻主栏目
 */
public class GServiceStateEvent {
    private boolean showPanorama;
    private boolean main;

    public GServiceStateEvent(boolean showPanorama, boolean main) {
        this.showPanorama = showPanorama;
        this.main = main;
    }

    public boolean isShowPanorama() {
        return showPanorama;
    }

    public boolean isMain() {
        return main;
    }
}
