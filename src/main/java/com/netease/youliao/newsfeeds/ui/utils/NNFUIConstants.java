package com.netease.youliao.newsfeeds.ui.utils;

/**
 * Constants of the UI layer.
 */
public class NNFUIConstants {
    /**
     * 自运营频道: the core SDK's channelType for channels whose news the operator runs.
     */
    public static final int CHANNEL_TYPE_SELF_RUN = 4;

    /**
     * WrapNewsInfo.groupType: a news row, a pinned top row, a banner page.
     */
    public static final String GROUP_TYPE_INFO = "info";
    public static final String GROUP_TYPE_TOP = "top";
    public static final String GROUP_TYPE_BANNER = "banner";
}
