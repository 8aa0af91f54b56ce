// Stand-in for the comment SDK's dp to pixel helper; the screens call it under both names.
package com.sohu.cyan.android.sdk.util;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
