/*
 * Wraps the slide NewItem list in a serializable holder; the list is null until setLists is
 * called.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化栏目的幻灯片
 */
public class PersonalSlideEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<NewItem> lists;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
