/*
 * Shows a toast with the given text straight away, with a short or long duration. Like any Toast
 * call, it belongs on a thread with a Looper, normally the main one.
 */
package com.netease.youliao.newsfeeds.ui.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void makeShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void makeLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
