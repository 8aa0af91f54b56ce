package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item;

/**
 * 定义样式的类型
 */

public interface NewsViewItemType {

    /**
     * 有提示的分割线
     */
    int VIEW_TYPE_TIP_DIVIDER = Integer.MIN_VALUE;

    /**
     * 右上角提示条
     */
    int VIEW_TYPE_TOP_TIP = Integer.MAX_VALUE;

    /**
     * 没有图片的资讯
     */
    int VIEW_TYPE_NEWS_INFO_PIC_NONE = 0;

    /**
     * 单张图小图的资讯
     */
    int VIEW_TYPE_NEWS_INFO_PIC_ONE_SMALL = 1;

    /**
     * 单张图大图的资讯
     */
    int VIEW_TYPE_NEWS_INFO_PIC_ONE_LARGE = 2;

    /**
     * 3张图小图的资讯
     */
    int VIEW_TYPE_NEWS_INFO_PIC_TRI_SMALL = 3;

    /**
     * 群组资讯
     */
    int VIEW_TYPE_NEWS_GROUP_BANNER = 4;

    /**
     * 视频样式的资讯
     */
    int VIEW_TYPE_NEWS_INFO_VIDEO = 5;

    /**
     * 视频样式小样式
     */
    int VIEW_TYPE_NEWS_INFO_VIDEO_S = 6;
}
