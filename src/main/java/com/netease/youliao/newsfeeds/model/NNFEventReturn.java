package com.netease.youliao.newsfeeds.model;

/**
 * NNFEventReturn：事件返回数据模型。
 */
public class NNFEventReturn extends NNFBaseModel {
    /**
     * 内容id数组。
     */
    public String[] infoIds;
}
