/*
 * Plain holder for one ad's media: image and video references with their size and md5 strings, all
 * kept as text exactly as received.
 */
package com.netease.youliao.newsfeeds.model.ytg;

public class YtgMedia {
    /**
     * A general size string kept beside the per-medium imgSize and videoSize. All three are
     * strings, so any numeric parsing is left to the caller.
     */
    private String size;
    private String videoSize;
    private String imgSize;
    private String img;
    private String video;
    /**
     * This class only stores the value; nothing here compares it with the image content.
     */
    private String imgMd5;
    private String videoMd5;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }
}
