/*
 * Holds the start-up configuration as one serializable bean: splash data, app update info, the
 * menu and app lists, a side-panel background, a cache time and several flags. It has no logic,
 * and each field is null, false or 0 until its setter runs.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class StartEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private SplashStartEntity start; // 开屏页起始页
    private UpdateAppEntity app; // 版本更新
    /**
     * menu and apps are both lists of MenuEntity but are kept independently. The setters store the
     * list passed in, not a copy.
     */
    private List<MenuEntity> menu;
    private List<MenuEntity> apps; // 应用列表
    private String version;
    private String backicon;// 侧滑背景图
    /**
     * Kept as a String, so any numeric use needs parsing by the caller; nothing here checks the
     * format.
     */
    private String cachetime; // 缓存时间
    private YouLiaoEntity youliao;// 有料信息
    private InviteSettingEntity invited;
    /**
     * Defaults to false and becomes true only through setLocaldata(true).
     */
    private boolean localdata; // 异常处理
    /**
     * An int flag, unlike the boolean share below, so test it against 1. It reads 0 until set.
     */
    private int shareUseBackicon; // 分享是否使用backicon 1是 0否
    private String realMenuType;
    /**
     * A separate boolean from shareUseBackicon; the two are set and read independently.
     */
    private boolean share;

    public String getRealMenuType() {
        return realMenuType;
    }

    public void setRealMenuType(String realMenuType) {
        this.realMenuType = realMenuType;
    }

    public YouLiaoEntity getYouliao() {
        return youliao;
    }

    public void setYouliao(YouLiaoEntity youliao) {
        this.youliao = youliao;
    }

    public String getBackicon() {
        return backicon;
    }

    public void setBackicon(String backicon) {
        this.backicon = backicon;
    }

    public List<MenuEntity> getApps() {
        return apps;
    }

    public void setApps(List<MenuEntity> apps) {
        this.apps = apps;
    }

    public SplashStartEntity getStart() {
        return start;
    }

    public void setStart(SplashStartEntity start) {
        this.start = start;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }

    public UpdateAppEntity getApp() {
        return app;
    }

    public void setApp(UpdateAppEntity app) {
        this.app = app;
    }

    public String getCachetime() {
        return cachetime;
    }

    public void setCachetime(String cachetime) {
        this.cachetime = cachetime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isLocaldata() {
        return localdata;
    }

    public void setLocaldata(boolean localdata) {
        this.localdata = localdata;
    }

    public int getShareUseBackicon() {
        return shareUseBackicon;
    }

    public void setShareUseBackicon(int shareUseBackicon) {
        this.shareUseBackicon = shareUseBackicon;
    }


    public InviteSettingEntity getInvited() {
        return invited;
    }

    public void setInvited(InviteSettingEntity invited) {
        this.invited = invited;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

}
