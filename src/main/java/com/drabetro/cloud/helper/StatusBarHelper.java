/*
 * Thin wrappers over StatusBarUtils. apply picks the bar style by template number, and the other
 * methods pass color and text darkness straight through.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.ctmediacloud.util.StatusBarUtils;

/**
 * 状态栏颜色
 */
public class StatusBarHelper {

    /**
     * 按模板设置状态栏：5 及以上白底深色字，其余为主题色
     */
    public static void apply(Activity activity) {
        if (TemplateManager.getTemplates(activity) >= 5) {
            setStatusBar(activity, true, Color.WHITE);
        } else {
            // Below 5, for example template 3, the bar takes the theme color with light text.
            setStatusBar(activity, false, ActivityUtils.getStausColor(activity));
        }
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static void setStatusBar(Activity activity, boolean darkText, int color) {
        StatusBarUtils.setStatusBar(activity, darkText, color);
    }

    public static void setStatusBarColor(Context context, int color, boolean darkText) {
        // Non-activity contexts such as the application context are silently ignored, since the
        // status bar belongs to an activity window.
        if (context instanceof Activity) {
            setStatusBar((Activity) context, darkText, color);
        }
    }
}
