package com.netease.youliao.newsfeeds.model;

/**
 * NNFAdCell：广告模型。
 */
public class NNFAdCell extends NNFBaseModel {
    /**
     * IP地址。
     */
    public String ip;
    /**
     * 广告生产者。
     */
    public String producer;
    /**
     * 广告的媒体ID。
     */
    public String mediumId;
    /**
     * 广告的广告位ID。
     */
    public String adPlacementId;
    /**
     * 广告详情数据。
     */
    public NNFAdInfo adInfo;
}
