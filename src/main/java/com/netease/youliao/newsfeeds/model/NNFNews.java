package com.netease.youliao.newsfeeds.model;

/**
 * NNFNews：新闻流数据模型。
 */
public class NNFNews extends NNFBaseModel {
    /**
     * banner数据列表。
     */
    public NNFNewsInfo[] banners;
    /**
     * top数据列表。
     */
    public NNFNewsInfo[] tops;
    /**
     * feed流数据列表。
     */
    public NNFNewsInfo[] infos;
    /**
     * Banner样式。
     */
    public int bannerType;
}
