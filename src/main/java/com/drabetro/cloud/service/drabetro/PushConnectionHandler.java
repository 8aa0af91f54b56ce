/*
 * Logs the app package name at info level when the push service reports a connection, and does
 * nothing else.
 */
package com.drabetro.cloud.service.drabetro;

import android.content.Context;

import com.drabetro.cloud.utils.LogUtils;

/**
 * 推送服务连接成功后的处理
 */
public class PushConnectionHandler {
    private static final String TAG = "PushConnectionHandler";

    public static void handleConnected(Context context) {
        LogUtils.info(TAG, "push connected: " + context.getPackageName());
    }
}
