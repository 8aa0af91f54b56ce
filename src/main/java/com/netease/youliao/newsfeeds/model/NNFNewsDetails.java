package com.netease.youliao.newsfeeds.model;

/**
 * NNFNewsDetails：新闻详情模型。
 */
public class NNFNewsDetails extends NNFBaseModel {
    /**
     * infoId：新闻ID。
     */
    public String infoId;
    /**
     * infoType：新闻类型。
     */
    public String infoType;
    /**
     * title：新闻标题。
     */
    public String title;
    /**
     * summary：新闻摘要。
     */
    public String summary;
    /**
     * source：新闻来源。
     */
    public String source;
    /**
     * publishTime：发布时间。
     */
    public String publishTime;
    /**
     * category：新闻分类。
     */
    public String category;
    /**
     * tag：新闻标签。
     */
    public String tag;
    /**
     * producer：生产厂商。
     */
    public String producer;
    /**
     * content：新闻内容。
     */
    public String content;
    /**
     * imgs：新闻配图数组。
     */
    public NNFImageInfo[] imgs;
    /**
     * sourceLink：新闻来源链接。
     */
    public String sourceLink;
    /**
     * updateTime：更新时间。
     */
    public String updateTime;
    /**
     * 视频数据列表。
     */
    public NNFVideoCell[] videos;
    /**
     * 广告模型数据。
     */
    public NNFAdCell ad;
}
