package com.netease.youliao.newsfeeds.model;

/**
 * NNFEventRecord：事件记录模型：单条记录。
 */
public class NNFEventRecord extends NNFBaseModel {
    /**
     * userId：用户ID。
     */
    public String userId;
    /**
     * infoId：新闻ID。
     */
    public String infoId;
    /**
     * infoType：新闻类型。
     */
    public String infoType;
    /**
     * channelId：频道ID。
     */
    public String channelId;
    /**
     * recId：请求ID。
     */
    public String recId;
    /**
     * cookie：请求cookie。
     */
    public String cookie;
    /**
     * algInfo：算法信息。
     */
    public String algInfo;
    /**
     * rating：评分。
     */
    public int rating;
    /**
     * time：事件发生时间。
     */
    public long time;
    /**
     * platform：客户端平台。
     */
    public int platform;
    /**
     * deviceId：设备ID。
     */
    public String deviceId;
    /**
     * dreason：不喜欢理由。
     */
    public String dreason;
    /**
     * text：评论/回复文本。
     */
    public String text;
    /**
     * progress：进度。
     */
    public double progress;
    /**
     * cost：时长。
     */
    public long cost;
}
