/*
 * Describes one service entry: numeric id and menuid, a name, two icon addresses, a source string,
 * an item count, a local flag and a recommend flag. It has plain accessors and no logic.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class PersonalServiceItemEntity implements Serializable {
    /**
     * id and menuid are separate ints, and both read 0 until set.
     */
    private int id;
    private int menuid;
    //id
    private String name;

    private String ico;
    //图标地址
    private String big_ico;
    private String from;

    private int number;
    //类下数量
    private boolean local;
    //是否是本地站 如果是本地站 并且云政务 显示政民互动
    private int recommend;
    //0 不是 1 是

    public int getNumber() {
        return number;
    }

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean getLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getBig_ico() {
        return big_ico;
    }

    public void setBig_ico(String big_ico) {
        this.big_ico = big_ico;
    }
}
