package com.netease.youliao.newsfeeds.ui.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The toast shown once a "not interested" feedback has removed its row, centred on the screen.
 */
public class FeedbackToastUtil {

    public static void makeLongToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
