/*
 * One string field with a getter and setter; AccountEntity keeps its avatar in a field of the same
 * name.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 头像上传结果
 */
public class ThumbEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
