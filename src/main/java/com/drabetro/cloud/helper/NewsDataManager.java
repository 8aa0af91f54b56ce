package com.drabetro.cloud.helper;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * 打开详情时所在的列表及位置，供详情页前后翻阅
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

    public NewsItemEntity getNewsItemEntity() {
        return newsItemEntity;
    }
}
