/*
 * Stateless static readers: each call looks up resources on the given context or the start data
 * cached in AppData, so values follow the current resource configuration and the loaded start
 * data.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.StartEntity;
import com.wondertek.cj_yun.R;

/**
 * 模板设置：模板号、主题色、标题与头部背景来自应用设置(res/values/app.xml)，侧滑背景图来自启动数据
 */
public class TemplateManager {

    /**
     * 5 为新闻模板(HomeAppFiveActivity)，4 为卡片模板(HomeAppCardActivity)
     */
    public static int getTemplates(Context context) {
        return context.getResources().getInteger(R.integer.app_template);
    }

    /**
     * 主题渐变色 {起始色, 主题色}
     */
    public static int[] getGradientThemeColor(Context context) {
        return new int[]{context.getResources().getColor(R.color.theme_color_start),
                context.getResources().getColor(R.color.theme_color)};
    }

    public static String getTitle(Context context) {
        return context.getString(R.string.app_title);
    }

    public static String getHeaderBgUrl(Context context) {
        return context.getString(R.string.app_header_bg_url);
    }

    public static String getBackiconUrl(Context context) {
        StartEntity startEntity = AppData.getInstance().getStartEntity(context);
        // Null when no start data has been loaded, so callers must handle a missing icon.
        return startEntity == null ? null : startEntity.getBackicon();
    }

    /**
     * Alias that returns the same value as getBackiconUrl.
     */
    public static String getBackIcon(Context context) {
        return getBackiconUrl(context);
    }
}
