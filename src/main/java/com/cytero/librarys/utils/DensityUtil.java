/*
 * Converts pixels to sp: 30 px at scaledDensity 1.5 gives 20 sp.
 */
package com.cytero.librarys.utils;

import android.content.Context;

public class DensityUtil {

    public static float px2sp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
