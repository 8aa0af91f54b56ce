/*
 * Applies paired enter and exit animations to the next activity transition.
 */
package com.cytero.librarys.utils;

import android.app.Activity;
import android.content.Context;

import com.wondertek.cj_yun.R;

/**
 * 页面切换动画
 */
public class AnimationUtil {

    /**
     * @param type 0 打开页面(右侧滑入)，1 关闭页面(向右滑出)
     */
    public static void setActivityAnimation(Context context, int type) {
        // overridePendingTransition exists only on Activity, so any other context is ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        // Any type other than 0 gets the closing pair.
        if (type == 0) {
            ((Activity) context).overridePendingTransition(R.anim.aty_right_in, R.anim.aty_left_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.aty_left_in, R.anim.aty_right_out);
        }
    }
}
