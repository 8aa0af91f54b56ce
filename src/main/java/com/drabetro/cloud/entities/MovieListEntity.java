/*
 * Carries a slide, a version string and a list of ModuleList groups. Each group has a listid, a
 * title, a list of NewItem entries, and two untyped lists named service and ctmedia. The rest is
 * plain getters and setters, and the two toString methods format the tree for printing.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * <p>slide为幻灯</p>
 * <p>list为新闻列表</p>
 */

public class MovieListEntity implements Serializable {

    private SlideNewsEntity slide;

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private List<ModuleList> lists;

    public List<ModuleList> getLists() {
        return lists;
    }

    public void setLists(List<ModuleList> lists) {
        this.lists = lists;
    }

    /**
     * Static, so a ModuleList can be created without an enclosing MovieListEntity.
     */
    public static class ModuleList implements Serializable {
        private int listid;
        private String title;
        /**
         * service and ctmedia are typed List<?>: their elements read as Object, and nothing but
         * null can be added through these references.
         */
        private List<?> service;
        private List<NewItem> lists;
        private List<?> ctmedia;


        public int getListid() {
            return listid;
        }

        public void setListid(int listid) {
            this.listid = listid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<?> getService() {
            return service;
        }

        public void setService(List<?> service) {
            this.service = service;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public void setLists(List<NewItem> lists) {
            this.lists = lists;
        }

        public List<?> getCtmedia() {
            return ctmedia;
        }

        public void setCtmedia(List<?> ctmedia) {
            this.ctmedia = ctmedia;
        }

        /**
         * The printed form leaves listid out.
         */
        @Override
        public String toString() {
            return "ModuleList{" +
                    "title='" + title + '\'' +
                    ", service=" + service +
                    ", lists=" + lists +
                    ", ctmedia=" + ctmedia +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Each group in lists prints through ModuleList's own toString.
        return "MovieListEntity{" +
                "slide=" + slide +
                ", version='" + version + '\'' +
                ", lists=" + lists +
                '}';
    }
}
