package com.drabetro.cloud.helper;

/**
 * 进程内的应用状态
 */
public class AppState {
    /**
     * 首页是否在运行
     */
    public static boolean isHomeRunning = false;
}
