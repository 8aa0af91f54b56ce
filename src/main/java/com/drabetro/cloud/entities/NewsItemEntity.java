/*
 * BaseNewsListFragment fills this with a copy of the current list and the tapped index, then hands
 * it to NewsListHolder before opening the detail screen.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 一页新闻列表及当前条目的位置
 */
public class NewsItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int position;
    private List<NewItem> lists;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
