/*
 * Serializable base that records which page the data came from; the tag stays null until a caller
 * sets it.
 */
package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * 实体基类，记录数据来源页面
 */
public class BaseDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String pageSource;

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
