package com.netease.youliao.newsfeeds.model;

/**
 * NNFNewsInfo：新闻模型。
 */
public class NNFNewsInfo extends NNFBaseModel {
    /**
     * infoId：新闻id。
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
     * publishTime：新闻发布时间。
     */
    public String publishTime;
    /**
     * imgType：图片样式。
     */
    public int imgType;
    /**
     * hasVideo：是否为视频新闻。
     */
    public boolean hasVideo;
    /**
     * updateTime：更新时间。
     */
    public String updateTime;
    /**
     * recId：请求ID。
     */
    public String recId;
    /**
     * algInfo：算法信息。
     */
    public String algInfo;
    /**
     * num：此条信息的序号。
     */
    public int num;
    /**
     * deliverId：此条信息的投递ID。
     */
    public long deliverId;
    /**
     * producer：生产厂商。
     */
    public String producer;
    /**
     * thumbnails：新闻缩略图数组。
     */
    public NNFThumbnailInfo[] thumbnails;
    /**
     * tripleImgs：新闻缩略图-三图数组。
     */
    public NNFThumbnailInfo[] tripleImgs;
    /**
     * 视频数据列表。
     */
    public NNFVideoCell[] videos;
    /**
     * feedbacks：新闻反馈信息。
     */
    public NNFeedbackInfo[] feedbacks;
    /**
     * 广告模型数据。
     */
    public NNFAdCell ad;
    /**
     * readStatus：阅读状态。
     */
    public int readStatus;
    /**
     * channelId：频道ID。
     */
    public String channelId;
}
