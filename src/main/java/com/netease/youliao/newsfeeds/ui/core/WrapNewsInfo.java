/*
 * Wraps a news item with an exposure flag, an exposure time and a group type. The one-argument
 * constructor sets the type to GROUP_TYPE_INFO, while the two-argument one stores the given type
 * as is.
 */
package com.netease.youliao.newsfeeds.ui.core;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.utils.NNFUIConstants;

import java.io.Serializable;

/**
 * <p/>
 * 新闻属性信息
 * <p/>
 * 增加了当前新闻是否曝光和曝光时间的属性
 */
public class WrapNewsInfo implements Serializable
{
    /**
     * 当前新闻是否曝光
     */
    public boolean isExplosured;
    /**
     * 曝光时间
     */
    public long explosureTime;

    /**
     * 新闻简要信息
     */
    public NNFNewsInfo newsInfo;

    /**
     * 新闻数据类型，如 {@link NNFUIConstants#GROUP_TYPE_INFO}
     */
    public String groupType;

    /**
     * Leaves newsInfo and groupType null and exposure false/0.
     */
    public WrapNewsInfo()
    {

    }

    public WrapNewsInfo(NNFNewsInfo info)
    {
        this.newsInfo = info;
        groupType = NNFUIConstants.GROUP_TYPE_INFO;
    }

    public WrapNewsInfo(NNFNewsInfo info, String type)
    {
        this.newsInfo = info;
        groupType = type;
    }
}
