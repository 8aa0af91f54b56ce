/*
 * Channel metadata model whose natural ordering follows channelOrder ascending, so sorting
 * channels puts them into that order.
 */
package com.netease.youliao.newsfeeds.model;

/**
 * NNFChannelInfo：频道模型数据。
 */
public class NNFChannelInfo extends NNFBaseModel implements Comparable<NNFChannelInfo> {
    /**
     * 频道ID。
     */
    public String channelId;
    /**
     * 频道类型。
     */
    public int channelType;
    /**
     * 频道名称。
     */
    public String channelName;
    /**
     * Banner样式。
     */
    public int bannerType;
    /**
     * 频道排序位置。
     */
    public int channelOrder;
    /**
     * 频道标签。
     */
    public String channelTag;

    @Override
    public int compareTo(NNFChannelInfo info) {
        // Orders 2 and 5 give -3, so channel 2 sorts first. The sign is correct only while the
        // difference fits in an int.
        return this.channelOrder - info.channelOrder;
    }
}
