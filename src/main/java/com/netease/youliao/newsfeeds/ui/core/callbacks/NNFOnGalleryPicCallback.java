package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;

/**
 * 组图Fragemnt的中的图片的点击事件
 */
public interface NNFOnGalleryPicCallback
{
    /**
     * 图集点击页面中单个图片元素的事件
     *
     * @param context    上下文一般为Activity
     * @param imageInfo  单个图片元素基本信息
     * @param extra      用于额外传入参数
     */
    void onPicClick(Context context, NNFImageInfo imageInfo, Object extra);
}
