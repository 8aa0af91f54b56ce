/*
 * Picture-set page callback in which only onBackClick must be implemented. Both onPicSetLoaded
 * overloads and onPicSetClick default to doing nothing, so subclasses override only what they
 * need.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

/**
 * <p/>
 * 组图页回调接口
 * <p/>
 * 需要提供回调接口告知上层界面，供具体的处理类自定义界面的具体实现
 */
public abstract class NNFOnPicSetGalleryCallback
{

    /**
     * 组图加载完成的回调方法
     */
    @Deprecated
    public void onPicSetLoaded(NNFNewsInfo newsInfo, Object extra)
    {
    }
    /**
     * 组图加载完成的回调方法
     */
    public void onPicSetLoaded(NNFNewsDetails details, Object extra) {
    }

    /**
     * 组图页的返回按钮的事件
     *
     * @param context 上下文类一般是用Activity
     */
    public abstract void onBackClick(Context context);

    /**
     * An empty default, so subclasses that call super here, as DefaultPicSetGalleryCallback does,
     * lose nothing.
     */
    public void onPicSetClick(Context context, NNFNewsInfo newsInfo){};


}
