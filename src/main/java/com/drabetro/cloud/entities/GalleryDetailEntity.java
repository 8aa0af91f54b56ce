/*
 * Detail of one picture gallery: identifiers and share data, the ordered GalleryImages that form
 * its pages, and a list of recommended galleries as NewItem entries. Every field is a plain getter
 * and setter pair, so the lists stay null until the parser or caller sets them, and readers must
 * check for that before iterating.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 图集详情：图片与说明，以及推荐图集
 */
public class GalleryDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private String summary;
    private String share_url;
    private String share_image;
    private String stat_url;
    private List<GalleryImages> images;
    /**
     * Recommended galleries reuse NewItem, the same item type that the news lists use; this list
     * is separate from each page's own commendsImgs.
     */
    private List<NewItem> commends;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getStat_url() {
        return stat_url;
    }

    public void setStat_url(String stat_url) {
        this.stat_url = stat_url;
    }

    public List<GalleryImages> getImages() {
        return images;
    }

    public void setImages(List<GalleryImages> images) {
        this.images = images;
    }

    public List<NewItem> getCommends() {
        return commends;
    }

    public void setCommends(List<NewItem> commends) {
        this.commends = commends;
    }

    /**
     * 一张图片；commendsImgs 不为空时是推荐图集页
     */
    public class GalleryImages implements Serializable {
        /**
         * GalleryImages is an inner class, not a static one, so each instance is tied to an
         * enclosing GalleryDetailEntity. Creating one by hand takes outer.new GalleryImages(), and
         * serializing an image also serializes that outer instance.
         */
        private static final long serialVersionUID = 1L;
        private String image;
        private String note;
        private List<NewItem> commendsImgs;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public List<NewItem> getCommendsImgs() {
            return commendsImgs;
        }

        public void setCommendsImgs(List<NewItem> commendsImgs) {
            this.commendsImgs = commendsImgs;
        }
    }
}
