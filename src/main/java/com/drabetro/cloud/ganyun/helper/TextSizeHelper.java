/*
 * Turns the stored detail font size level into a scale from SCALES. updateTextSize writes that
 * scale into the resources' fontScale so every sp size follows it, while getTitleTextSize divides
 * the current fontScale back out so titles are not scaled twice. register subscribes an object to
 * EBTextSizeEntity events through its afterTextSizeChange method.
 */
package com.drabetro.cloud.ganyun.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.EBTextSizeEntity;

import de.greenrobot.event.EventBus;

/**
 * 正文字号设置(0 小 1 标准 2 大 3 特大)：订阅字号变化(afterTextSizeChange)，按设置缩放 sp 尺寸
 * 列表标题字号随设置(标准 17sp)
 */
public class TextSizeHelper {
    private static final float TITLE_TEXT_SIZE = 17f;
    private static final float[] SCALES = {0.9f, 1.0f, 1.1f, 1.2f};

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber, "afterTextSizeChange", EBTextSizeEntity.class);
    }

    public static void updateTextSize(Context context) {
        int size = SharePreferenceHelper.getNewsDetailFontSize(context);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The level is clamped to the table, so 5 uses index 3 (1.2) and -1 uses index 0 (0.9).
        configuration.fontScale = SCALES[Math.max(0, Math.min(SCALES.length - 1, size))];
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 标题字号(sp)：已按 updateTextSize 缩放过 fontScale 时不再重复缩放
     */
    public static float getTitleTextSize(Context context) {
        int size = SharePreferenceHelper.getNewsDetailFontSize(context);
        float scale = SCALES[Math.max(0, Math.min(SCALES.length - 1, size))];
        // Level 3 gives 17 * 1.2 = 20.4; if fontScale is already 1.2 this returns 17, which the sp
        // conversion scales back up to 20.4.
        return TITLE_TEXT_SIZE * scale / context.getResources().getConfiguration().fontScale;
    }
}
