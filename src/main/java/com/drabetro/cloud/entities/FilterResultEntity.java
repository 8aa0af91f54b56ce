/*
 * Result of a film and video filter query: a list of ListsBean rows, each with a content id,
 * title, thumbnail and an int appid. All of them are read and written through plain getters and
 * setters, and the outer list stays null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 影视筛选的结果
 */
public class FilterResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String contentid;
        private String title;
        private String thumb;
        /**
         * An int, unlike the string ids beside it, so a missing value reads as 0 rather than null.
         */
        private int appid;

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }
    }
}
