/*
 * Plain data holder for one image entry: a url plus integer width and height, each read and
 * written through its own getter and setter with no checks.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

/**
 * An image of the ad's content: its url and size.
 */
public class Icon {
    private String url;
    /**
     * Width and height stay 0 until set, and this class fixes no unit for them.
     */
    private int width;
    private int height;

    public Icon() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
