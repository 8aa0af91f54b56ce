/*
 * Reads screen measures from the context's display metrics. It also finds the platform's status
 * bar height and converts dip to pixels.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.content.Context;

/**
 * Display sizes in pixels.
 */
public class ScreenUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name. An id of 0 means the platform has none, and the
        // method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(float dip, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
