/*
 * Plain getter and setter holder. Each of the three day lists may be null when not supplied, and
 * the unread count defaults to 0.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 要闻推送记录(pushlog)：上次查看之后的未读数；要闻列表按今天、昨天、更早分组
 */
public class ImportantNewsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * An int count, so an absent value reads as 0 rather than null.
     */
    private int no_view_count;
    /**
     * Holds ImportantNews items, whose categoryName lets one list mix header rows with news rows.
     */
    private List<ImportantNews> today;
    private List<ImportantNews> yesterday;
    private List<ImportantNews> past;

    public int getNo_view_count() {
        return no_view_count;
    }

    public void setNo_view_count(int no_view_count) {
        this.no_view_count = no_view_count;
    }

    public List<ImportantNews> getToday() {
        return today;
    }

    public void setToday(List<ImportantNews> today) {
        this.today = today;
    }

    public List<ImportantNews> getYesterday() {
        return yesterday;
    }

    public void setYesterday(List<ImportantNews> yesterday) {
        this.yesterday = yesterday;
    }

    public List<ImportantNews> getPast() {
        return past;
    }

    public void setPast(List<ImportantNews> past) {
        this.past = past;
    }
}
