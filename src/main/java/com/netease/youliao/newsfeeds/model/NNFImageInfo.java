package com.netease.youliao.newsfeeds.model;

/**
 * NNFImageInfo：配图模型。
 */
public class NNFImageInfo extends NNFThumbnailInfo {
    /**
     * 图片类型。
     */
    public int picType;
    /**
     * 图片注释。
     */
    public String note;
}
