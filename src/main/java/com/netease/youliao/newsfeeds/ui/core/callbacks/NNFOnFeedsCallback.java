package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

/**
 * <p/>
 * 点击新闻流列表的项时的回调接口
 */
public abstract class NNFOnFeedsCallback
{

    /**
     * 点击新闻流列表的项时的回调
     *
     * @param context  上下文类或者是activity
     * @param newsInfo 新闻流列表项的基本信息
     * @param extra    用于额外传入参数
     */
    public abstract void onNewsClick(Context context, NNFNewsInfo newsInfo, Object extra);

}
