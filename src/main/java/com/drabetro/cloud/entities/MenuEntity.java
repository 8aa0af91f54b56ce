/*
 * Models one top-level menu entry with its display fields, link target ids and a submenu list of
 * MenuChildEntity items. It is a plain bean: three constructors fill different subsets of fields
 * and the rest is set through setters. The only logic is in setPageSource, which normalises the
 * value before handing it to BaseDataEntity.
 */
package com.drabetro.cloud.entities;

import com.drabetro.ctmediacloud.base.BaseDataEntity;
import com.cytero.librarys.utils.StringUtils;

import java.util.List;

/*
 * 菜单实体对象
 */
public class MenuEntity extends BaseDataEntity {

    private static final long serialVersionUID = 1L;
    private int menuid;
    private int listid;
    private int sort;
    private String type;
    private String name;
    private String icon;
    private String iconcolor;
    /**
     * Set independently of submenu; nothing here keeps this flag in step with whether submenu has
     * entries.
     */
    private boolean haschild; // 是否拥有二级菜单
    private int appid;
    /**
     * Separate from share_menu_site_id below. Each has its own accessors, and neither is copied
     * into the other.
     */
    private int sharesiteid;
    /**
     * Stored as given by the setter, without copying.
     */
    private List<MenuChildEntity> submenu;
    private int tabID;
    /**
     * contentid is an int and content is a String, two separate fields. In MenuChildEntity, by
     * contrast, content is a Conten object.
     */
    private int contentid;
    private String content;
    private String alias;
    private int version;
    private String thumb;
    private String channelId;

    /**
     * cohereType, channelBanner and realMenuType share names with fields in MenuChildEntity, but
     * no code here copies values between the two classes.
     */
    private int cohereType;
    private int channelBanner;

    private String title;
    private String url;

    private int share_menu_site_id;
    private int share_menu_id;

    private String realMenuType;

    public String getRealMenuType() {
        return realMenuType;
    }

    public void setRealMenuType(String realMenuType) {
        this.realMenuType = realMenuType;
    }

    public int getShare_menu_site_id() {
        return share_menu_site_id;
    }

    public void setShare_menu_site_id(int share_menu_site_id) {
        this.share_menu_site_id = share_menu_site_id;
    }

    public int getShare_menu_id() {
        return share_menu_id;
    }

    public void setShare_menu_id(int share_menu_id) {
        this.share_menu_id = share_menu_id;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Takes listid before sort, the reverse of MenuChildEntity's constructors, so calls that move
     * values between the two must keep the order straight.
     */
    public MenuEntity(int menuid, int listid, int sort, String type, String name, String icon,
                      String iconcolor, boolean haschild, int appid) {
        this.menuid = menuid;
        this.listid = listid;
        this.sort = sort;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.iconcolor = iconcolor;
        this.haschild = haschild;
        this.appid = appid;
    }

    /**
     * Sets only menuid, name and icon; haschild stays false and submenu stays null.
     */
    public MenuEntity(int menuid, String name, String icon) {
        this.menuid = menuid;
        this.name = name;
        this.icon = icon;
    }

    /**
     * No field here has an initializer, so every field keeps its Java default of 0, false or null.
     */
    public MenuEntity() {

    }

    public int getSharesiteid() {
        return sharesiteid;
    }

    public void setSharesiteid(int sharesiteid) {
        this.sharesiteid = sharesiteid;
    }

    public List<MenuChildEntity> getSubmenu() {
        return submenu;
    }

    public void setSubmenu(List<MenuChildEntity> submenu) {
        this.submenu = submenu;
    }

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public boolean isHaschild() {
        return haschild;
    }

    public void setHaschild(boolean haschild) {
        this.haschild = haschild;
    }

    public int getTabID() {
        return tabID;
    }

    public void setTabID(int tabID) {
        this.tabID = tabID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    /**
     * Any value that StringUtils.isEmpty reports as empty is replaced by "" before the parent
     * stores it. Other values, for example "home", pass through unchanged.
     */
    @Override
    public void setPageSource(String pageSource) {
        super.setPageSource(StringUtils.isEmpty(pageSource) ? "" : pageSource);
    }


    public int getCohereType() {
        return cohereType;
    }

    public void setCohereType(int cohereType) {
        this.cohereType = cohereType;

    }

    public int getChannelBanner() {
        return channelBanner;
    }

    public void setChannelBanner(int channelBanner) {
        this.channelBanner = channelBanner;

    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
