package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;

/**
 * <p/>
 * 文章图集的点击回调接口
 * <p>
 * 实现NNFOnGalleryPicCallback
 */
public abstract class NNFOnArticleGalleryCallback implements NNFOnGalleryPicCallback
{

    /**
     * 图集点击页面中单个图片元素的事件
     *
     * @param context   上下文一般为Activity
     * @param imageInfo 单个图片元素基本信息
     * @param extra     用于额外传入参数
     */
    @Override
    public abstract void onPicClick(Context context, NNFImageInfo imageInfo, Object extra);
}
