/*
 * An abstract source for a title strip: a count, one title view for each index from 0 to count
 * minus 1, one indicator, and margins for each title that stay 0 unless a subclass overrides them.
 */
package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies CommonNavigator's titles, their margins and the indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public int getLeftMargin(int index) {
        return 0;
    }

    public int getRightMargin(int index) {
        return 0;
    }
}
