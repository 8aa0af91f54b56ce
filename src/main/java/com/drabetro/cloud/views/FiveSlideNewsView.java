/*
 * Behaves exactly as CardSlideNewsView; it only passes the Context on to its constructor.
 */
package com.drabetro.cloud.views;

import android.content.Context;

/**
 * 新闻模板(5)列表头部的卡片幻灯片
 */
public class FiveSlideNewsView extends CardSlideNewsView {

    public FiveSlideNewsView(Context context) {
        super(context);
    }
}
