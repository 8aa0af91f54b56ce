/*
 * Reads device facts from the platform: the ANDROID_ID setting, display size and density from the
 * given context's resources, and whether the OS is at least API 23.
 */
package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth(Context context) {
        // Width and height come from the current display metrics, which follow orientation, so the
        // two swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 图片显示倍率（屏幕密度），服务端据此给出缩略图尺寸
     */
    public static float getImageShowScale(Context context) {
        // A scale factor such as 2.0 on an xhdpi screen or 3.0 on xxhdpi.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 状态栏着色与浅色图标所需的系统版本
     */
    public static boolean isStatusLibSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
