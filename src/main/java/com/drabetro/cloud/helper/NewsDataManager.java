package com.drabetro.cloud.helper;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * 进程内保存打开详情时所在的新闻列表及位置
 */
public class NewsDataManager {
    private static NewsDataManager instance;
    private NewsItemEntity newsItemEntity;

    public static synchronized NewsDataManager getInstance() {
        if (instance == null) {
            instance = new NewsDataManager();
        }
        return instance;
    }

    public void setNewsItemEntity(NewsItemEntity newsItemEntity) {
        this.newsItemEntity = newsItemEntity;
    }
}
