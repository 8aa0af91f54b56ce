/*
 * Lazily created singleton keeping one news list entity; each call to setNewsItemEntity replaces
 * the previous one, null included.
 */
package com.drabetro.cloud.helper;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * 当前打开的新闻列表及条目位置
 */
public class NewsListHolder {
    private static NewsListHolder instance;
    private NewsItemEntity newsItemEntity;

    public static synchronized NewsListHolder getInstance() {
        if (instance == null) {
            instance = new NewsListHolder();
        }
        return instance;
    }

    public void setNewsItemEntity(NewsItemEntity newsItemEntity) {
        this.newsItemEntity = newsItemEntity;
    }
}
