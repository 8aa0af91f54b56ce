/*
 * Static helpers that look up strings, colours, dimensions and drawables by resource id from the
 * given context. Colours and drawables go through ContextCompat, so one call works across API
 * levels.
 */
package com.netease.youliao.newsfeeds.ui.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Reads resources by id.
 */
public class ResourcesUtil {

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int getDimenPxSize(Context context, int id) {
        // getDimensionPixelSize rounds the value to whole pixels, while getDimen returns the raw
        // float.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static float getDimen(Context context, int id) {
        return context.getResources().getDimension(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
