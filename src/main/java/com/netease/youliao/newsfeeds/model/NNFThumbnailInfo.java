package com.netease.youliao.newsfeeds.model;

/**
 * NNFThumbnailInfo：缩略图模型。
 */
public class NNFThumbnailInfo extends NNFBaseModel {
    /**
     * 配图图片URL地址。
     */
    public String url;
    /**
     * 配图图片宽。
     */
    public int width;
    /**
     * 配图图片高。
     */
    public int height;
}
