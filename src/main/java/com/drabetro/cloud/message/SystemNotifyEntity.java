/*
 * Serializable holder for system notifications: a boolean flag plus a list of Notify entries, each
 * with a title and a creation time. All fields are set and read through plain accessors with no
 * checks or defaults of their own.
 */
package com.drabetro.cloud.message;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知：上次查看之后是否有新通知，以及通知列表(新的在前)
 */
public class SystemNotifyEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Primitive field, so it reads false until setNewest is called.
     */
    private boolean newest;
    /**
     * Null until setList runs; the setter stores the given list reference and getList hands that
     * same reference back.
     */
    private List<Notify> list;

    public boolean isNewest() {
        return newest;
    }

    public void setNewest(boolean newest) {
        this.newest = newest;
    }

    public List<Notify> getList() {
        return list;
    }

    public void setList(List<Notify> list) {
        this.list = list;
    }

    public static class Notify implements Serializable {
        private static final long serialVersionUID = 1L;
        private String title;
        private long created; // 秒

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }
    }
}
