/*
 * Models one second-level menu item that maps to the menuchilds table and can nest further items
 * of the same type through lists. Only the fields from menuchildsid to categoryid carry column
 * annotations; the rest are plain bean properties with getters and setters. Several constructors
 * each fill a different subset of fields and leave the others at their declared defaults, such as
 * type "list", categoryid -1 and isuse -1. The inner Slider and Conten classes each hold an id and
 * a type, and getContentId prefers the Conten id over the stored contentId.
 */
package com.drabetro.cloud.entities;

import com.drabetro.ctmediacloud.base.ResultEntity;
import com.cytero.librarys.db.Column;
import com.cytero.librarys.db.Foreign;
import com.cytero.librarys.db.Id;
import com.cytero.librarys.db.Table;

import java.io.Serializable;
import java.util.List;

/*
 * 二级菜单实体对象
 */
@Table(name = "menuchilds")
public class MenuChildEntity extends ResultEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The key is declared with autoIncrement false, so its value comes from this object rather
     * than being generated. No constructor sets it, so it stays 0 until setMenuchildsid supplies a
     * real id.
     */
    @Id(autoIncrement = false)
    @Column
    private int menuchildsid;
    /**
     * This is the column marked as foreign. MenuEntity carries a menuid of its own and keeps child
     * items in its submenu list.
     */
    @Column
    @Foreign
    private int menuid;
    /**
     * Defaults to "list". The eight- and eleven-argument constructors overwrite it with their
     * argument, which may be null. The five- and six-argument ones set "list" again, and the
     * nine-argument one keeps the default.
     */
    @Column
    private String type = "list";// 链接类型
    @Column
    private int sort;// 排列顺序
    @Column
    private int listid;// 关联ID
    @Column
    private int parentid;// 父级ID
    /**
     * Starts at -1, unlike the other int columns, which start at 0. No constructor touches it, so
     * only setCategoryid moves it off -1.
     */
    @Column
    private int categoryid = -1;// 模型分类id
    private String icon;// 图标
    private String iconcolor;// 图标颜色
    /**
     * Also starts at -1 and changes only through setIsuse.
     */
    private int isuse = -1;
    private String title;// 标题
    private String url;// URL
    private int appid;// 应用ID
    private String name;
    private int position = 0;
    private int id;
    private int siteid;
    private String description;
    /**
     * The int recommend and the boolean isRecommend are independent fields. setRecommend is
     * overloaded, so an int argument writes recommend and a boolean argument writes isRecommend.
     */
    private int recommend;
    private int state;
    private String desc;
    private boolean isRecommend = false;
    private Slider slider;
    /**
     * When this is non-null, its id overrides contentId in getContentId.
     */
    private Conten content;

    private String wapurl;
    /**
     * list and images hold news entries and are separate from lists, which nests child menu items.
     */
    private List<NewsDetailEntity> list;
    private List<NewsDetailEntity> images;
    private String videourl;
    private int areaid;
    private int list_type;
    private long created;
    private String channelId;
    private int cohereType;
    private int channelBanner;
    private boolean isHome;
    private String realMenuType;


    /**
     * The two share ids are filled only by the eleven- and nine-argument constructors or by their
     * setters.
     */
    private int share_menu_site_id;
    private int share_menu_id;


    /**
     * Returns content.id when a Conten is attached and the stored contentId otherwise. For
     * example, with content.id 42 and setContentId(7) the result is 42, and after setContent(null)
     * it is 7. The outer class reads Conten's private id directly, which the language allows for
     * inner classes.
     */
    public int getContentId() {
        if (content != null) {
            return content.id;
        }
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * Backing value for getContentId, consulted only while content is null.
     */
    private int contentId;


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

    /**
     * The getter is isHome and the setter is setHome, so bean introspection sees a boolean
     * property named home.
     */
    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    public int getList_type() {
        return list_type;
    }


    public void setList_type(int list_type) {
        this.list_type = list_type;
    }


    public int getAreaid() {
        return areaid;
    }


    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }


    public long getCreated() {
        return created;
    }


    public void setCreated(long created) {
        this.created = created;
    }


    public String getVideourl() {
        return videourl;
    }


    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }


    public List<NewsDetailEntity> getImages() {
        return images;
    }


    public void setImages(List<NewsDetailEntity> images) {
        this.images = images;
    }


    public List<NewsDetailEntity> getList() {
        return list;
    }


    public void setList(List<NewsDetailEntity> list) {
        this.list = list;
    }


    public String getWapurl() {
        return wapurl;
    }


    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }


    public Slider getSlider() {
        return slider;
    }


    public void setSlider(Slider slider) {
        this.slider = slider;
    }


    public Conten getContent() {
        return content;
    }


    public void setContent(Conten content) {
        this.content = content;
    }


    /**
     * Leaves every field at its declared default: type "list", categoryid and isuse -1, and the
     * rest 0, false or null.
     */
    public MenuChildEntity() {
    }


    /**
     * Reads the boolean flag, not the int recommend field.
     */
    public boolean isRecommend() {
        return isRecommend;
    }


    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }


    public int getPosition() {
        return position;
    }


    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Holds child items of this item, set by the six-argument constructor or by setLists. It has
     * no access modifier, so other classes in this package can reach it directly.
     */
    List<MenuChildEntity> lists;


    public int getMenuchildsid() {
        return menuchildsid;
    }


    public void setMenuchildsid(int menuchildsid) {
        this.menuchildsid = menuchildsid;
    }


    public List<MenuChildEntity> getLists() {
        return lists;
    }


    public void setLists(List<MenuChildEntity> lists) {
        this.lists = lists;
    }


    public int getMenuid() {
        return menuid;
    }


    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }


    public int getSort() {
        return sort;
    }


    public void setSort(int sort) {
        this.sort = sort;
    }


    public int getListid() {
        return listid;
    }


    public void setListid(int listid) {
        this.listid = listid;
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


    public int getIsuse() {
        return isuse;
    }


    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }


    public int getParentid() {
        return parentid;
    }


    public void setParentid(int parentid) {
        this.parentid = parentid;
    }


    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public int getAppid() {
        return appid;
    }


    public void setAppid(int appid) {
        this.appid = appid;
    }


    /**
     * Sets only parentid; everything else keeps its default.
     */
    public MenuChildEntity(int parentid) {
        this.parentid = parentid;
    }


    /**
     * The argument order here is menuid, sort, listid, while MenuEntity's constructor takes
     * menuid, listid, sort. Swapped ints still compile, so match the order carefully when copying
     * values between the two.
     */
    public MenuChildEntity(int menuid, int sort, int listid, String type, String name, String icon,
                           String iconcolor, int appid) {
        this.menuid = menuid;
        this.sort = sort;
        this.listid = listid;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.iconcolor = iconcolor;
        this.appid = appid;
    }


    /**
     * Matches the eight-argument form, plus channelId and the two share ids.
     */
    public MenuChildEntity(int menuid, int sort, int listid, String type, String name, String icon,
                           String iconcolor, int appid, String channelId, int share_menu_id, int share_menu_site_id) {
        this.menuid = menuid;
        this.sort = sort;
        this.listid = listid;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.iconcolor = iconcolor;
        this.appid = appid;
        this.channelId = channelId;
        this.share_menu_id = share_menu_id;
        this.share_menu_site_id = share_menu_site_id;
    }


    // The first and last arguments are not stored.
    public MenuChildEntity(int unusedId, int menuid, String name, String title, int unusedValue) {
        // Only menuid, name and title are taken from the arguments. sort, listid and parentid
        // remain 0.
        type = "list";
        this.menuid = menuid;
        this.name = name;
        this.title = title;
    }


    // The first and fifth arguments are not stored.
    public MenuChildEntity(int unusedId, int menuid, String name, String title, int unusedValue,
                           List<MenuChildEntity> lists) {
        type = "list";
        this.menuid = menuid;
        this.name = name;
        this.title = title;
        // The given list is stored by reference, so later changes to it show up in this item.
        this.lists = lists;
    }

    /**
     * Leaves menuid at 0 and type at "list". Apart from menuid and type, it takes the same values
     * as the eleven-argument form.
     */
    public MenuChildEntity(int sort, int listid, String name, String icon, String iconcolor, int appid, String channelId, int share_menu_id, int share_menu_site_id) {
        this.sort = sort;
        this.listid = listid;
        this.name = name;
        this.icon = icon;
        this.iconcolor = iconcolor;
        this.appid = appid;
        this.channelId = channelId;
        this.share_menu_id = share_menu_id;
        this.share_menu_site_id = share_menu_site_id;
    }

    /**
     * Nested list, images and lists print through their own toString, so deep trees give long
     * output. slider and content print in Object's default form because Slider and Conten do not
     * override toString. realMenuType and contentId are not printed.
     */
    @Override
    public String toString() {
        return "MenuChildEntity{" +
                "menuchildsid=" + menuchildsid +
                ", menuid=" + menuid +
                ", type='" + type + '\'' +
                ", sort=" + sort +
                ", listid=" + listid +
                ", parentid=" + parentid +
                ", categoryid=" + categoryid +
                ", icon='" + icon + '\'' +
                ", iconcolor='" + iconcolor + '\'' +
                ", isuse=" + isuse +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", appid=" + appid +
                ", name='" + name + '\'' +
                ", position=" + position +
                ", id=" + id +
                ", siteid=" + siteid +
                ", description='" + description + '\'' +
                ", recommend=" + recommend +
                ", state=" + state +
                ", desc='" + desc + '\'' +
                ", isRecommend=" + isRecommend +
                ", slider=" + slider +
                ", content=" + content +
                ", wapurl='" + wapurl + '\'' +
                ", list=" + list +
                ", images=" + images +
                ", videourl='" + videourl + '\'' +
                ", areaid=" + areaid +
                ", list_type=" + list_type +
                ", created=" + created +
                ", channelId='" + channelId + '\'' +
                ", cohereType=" + cohereType +
                ", channelBanner=" + channelBanner +
                ", isHome=" + isHome +
                ", share_menu_site_id=" + share_menu_site_id +
                ", share_menu_id=" + share_menu_id +
                ", lists=" + lists +
                '}';
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getCategoryid() {
        return categoryid;
    }


    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public int getRecommend() {
        return recommend;
    }


    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }


    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * Inner non-static class holding an id and a type, so each instance is tied to an enclosing
     * MenuChildEntity.
     */
    public class Slider implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String type;

        public int getId() {
            return id;
        }


        public void setId(int id) {
            this.id = id;
        }


        public String getType() {
            return type;
        }


        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Same shape as Slider; its id takes priority over contentId in getContentId.
     */
    public class Conten implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
