package com.drabetro.cloud.ganyun.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.entities.EBTextSizeEntity;

import de.greenrobot.event.EventBus;

/**
 * 正文字号设置(0 小 1 标准 2 大 3 特大)：订阅字号变化(afterTextSizeChange)，按设置缩放 sp 尺寸
 */
public class TextSizeHelper {
    private static final float[] SCALES = {0.9f, 1.0f, 1.1f, 1.2f};

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber, "afterTextSizeChange", EBTextSizeEntity.class);
    }

    public static void updateTextSize(Context context) {
        int size = SharePreferenceHelper.getNewsDetailFontSize(context);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = SCALES[Math.max(0, Math.min(SCALES.length - 1, size))];
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
