/*
 * Holds one page of a list response: the items, a flag for whether another page exists, version,
 * link and status strings, and a SlideNewsEntity for the slides. It is a plain serializable bean
 * with no logic.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class ReadmeEntity implements Serializable {
    private List<ReadmeNewsItemEntity> lists;
    /**
     * False by default, so a response that never sets it reads as having no next page.
     */
    private boolean nextpage;
    private String version;
    private String link;
    private String status;
    private SlideNewsEntity slides;
    

    public ReadmeEntity() {
        super();
    }

    public List<ReadmeNewsItemEntity> getLists() {
        return lists;
    }

    public void setLists(List<ReadmeNewsItemEntity> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public SlideNewsEntity getSlides() {
        return slides;
    }

    public void setSlides(SlideNewsEntity slides) {
        this.slides = slides;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
