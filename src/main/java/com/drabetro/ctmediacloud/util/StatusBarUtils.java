/*
 * Reads the system status bar height and sets the status bar color, together with whether its text
 * and icons are drawn dark or light.
 */
package com.drabetro.ctmediacloud.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // The framework dimension is looked up by name at run time. getIdentifier returns 0 when
        // the name is not found, so the method then returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置状态栏颜色；darkText 为 true 时状态栏文字为深色
     */
    public static void setStatusBar(Activity activity, boolean darkText, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so other system
            // UI flags already set on the decor view are kept.
            int flags = decor.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
