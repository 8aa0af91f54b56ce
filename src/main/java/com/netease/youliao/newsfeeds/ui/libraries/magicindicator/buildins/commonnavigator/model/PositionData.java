package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.model;

/**
 * Where a title sits in the strip: its bounds and the bounds of its text.
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
