package com.netease.youliao.newsfeeds.model;

/**
 * NNFVideoCell：视频模型。
 */
public class NNFVideoCell extends NNFBaseModel {
    /**
     * 时长。
     */
    public int duration;
    /**
     * 视频播放尺寸。
     */
    public int playsize;
    /**
     * 封面地址。
     */
    public String cover;
    /**
     * 大封面地址。
     */
    public String largeCover;
    /**
     * 视频地址m3u8Hd
     */
    public String m3u8HdUrl;
    /**
     * 视频地址m3u8Sd
     */
    public String m3u8SdUrl;
    /**
     * 视频地址mp4Hd
     */
    public String mp4HdUrl;
    /**
     * 视频地址mp4Sd
     */
    public String mp4SdUrl;
    /**
     * 超清地址。
     */
    public String shdUrl;
    /**
     * 高清地址。
     */
    public String hdUrl;
    /**
     * 标清地址。
     */
    public String sdUrl;
}
