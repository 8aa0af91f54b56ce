package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of the strip. leavePercent and enterPercent go from 0 to 1 while the pager scrolls.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
