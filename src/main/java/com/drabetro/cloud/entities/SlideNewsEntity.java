/*
 * Holds a list of NewItem slides with a total count and a float qtime as a serializable bean.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class SlideNewsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * total is stored on its own; nothing here ties it to lists.size().
     */
    private int total;//总数
    private List<NewItem> lists;
    private float qtime;

    public SlideNewsEntity() {
        super();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }



    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    @Override
    public String toString() {
        // lists is printed through List.toString, so each NewItem's own toString appears in the
        // output, and a null list prints as null.
        return "SlideNewsEntity{" +
                "total=" + total +
                ", lists=" + lists +
                ", qtime=" + qtime +
                '}';
    }
}
