package com.netease.youliao.newsfeeds.ui.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes pictures from the display width: a full-width picture (2:1 by default), one of three in a
 * row (3:2 by default), or 16:9. A ratio is height / width.
 */
public class LayoutParamsHelper {

    public static void resetParams2_1(View view, int reducePx, float ratio) {
        int width = ScreenUtil.getDisplayWidth(view.getContext()) - reducePx;
        setSize(view, width, (int) (width * ratio));
    }

    public static void resetParams3_2(View view, float ratio, int reducePx) {
        int width = (ScreenUtil.getDisplayWidth(view.getContext()) - reducePx) / 3;
        setSize(view, width, (int) (width * ratio));
    }

    public static void resetParams16_9(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = params != null && params.width > 0 ? params.width : ScreenUtil.getDisplayWidth(view.getContext());
        setSize(view, width, width * 9 / 16);
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
