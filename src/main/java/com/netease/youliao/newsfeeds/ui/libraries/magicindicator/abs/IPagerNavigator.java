package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.abs;

/**
 * What MagicIndicator shows and passes the pager's page events to.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
