/*
 * Compact point indicator: both constructors pass true to the parent, and the attribute set is not
 * passed on.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 影视幻灯片下方的圆点指示(紧凑样式)
 */
public class CardSlideNewsCirclePointsView extends CardSlideNewsPointsView {

    public CardSlideNewsCirclePointsView(Context context) {
        super(context, true);
    }

    public CardSlideNewsCirclePointsView(Context context, AttributeSet attrs) {
        super(context, true);
    }
}
