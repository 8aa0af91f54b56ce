package com.drabetro.cloud.helper;

import com.drabetro.cloud.entities.NewItem;

/**
 * 信息流内容的曝光与限制
 */
public class ExposureUtils {

    /**
     * 信息流里的广告内容受限：不可分享，没有更多操作
     */
    public static boolean isRestricted(NewItem newItem) {
        return newItem != null && newItem.getNnfNewsInfo() != null && newItem.getNnfNewsInfo().ad != null;
    }
}
