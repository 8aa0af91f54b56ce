package com.netease.youliao.newsfeeds.model;

/**
 * NNFChannels：频道列表数据模型。
 */
public class NNFChannels extends NNFBaseModel {
    /**
     * 频道信息列表。
     */
    public NNFChannelInfo[] channels;
}
