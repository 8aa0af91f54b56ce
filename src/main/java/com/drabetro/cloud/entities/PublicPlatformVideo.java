/*
 * The video address and its duration, both kept as strings, so parsing the duration into a number
 * is left to the caller.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 公众号内容的视频
 */
public class PublicPlatformVideo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String video;
    private String duration;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
