/*
 * Shows short toasts, skipping null contexts and empty messages.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        // The application context is passed, so the toast does not refer to the calling activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An empty resource string is skipped by the String overload as well.
        show(context, context.getString(resId));
    }
}
