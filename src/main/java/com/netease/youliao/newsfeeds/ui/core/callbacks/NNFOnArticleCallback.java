package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

/**
 * <p/>
 * 新闻详情回调接口
 * <p/>
 * 需要提供回调接口告知上层界面，供具体的处理类自定义界面的具体实现
 */
public abstract class NNFOnArticleCallback
{

    /**
     * 点击打开相关新闻的事件
     *
     * @param context  上下文类或者是Activity
     * @param newsInfo 相关新闻的基本信息
     * @param extra    用于额外传入参数
     */
    public abstract void onRelatedNewsClick(Context context, NNFNewsInfo newsInfo, Object extra);

    /**
     * 打开图集的事件
     *
     * @param context   上下文类或者是Activity
     * @param docId     新闻详情的id
     * @param index      点击的图片的索引
     * @param title      图集的标题
     * @param imageInfos 图集的基本信息
     * @param extra     用于额外传入参数
     */
    public abstract void onWebImageClick(Context context, String docId, int index, String title, NNFImageInfo[] imageInfos, Object extra);

    /**
     * Both onArticleLoaded overloads default to no-ops, so a subclass overrides only the one it
     * uses. A call with a literal null is ambiguous and will not compile.
     */
    @Deprecated
    public void onArticleLoaded(NNFNewsInfo newsInfo, Object extra)
    {
    }

    public void onArticleLoaded(NNFNewsDetails details, Object extra)
    {
    }

    /**
     * Default no-ops; override only when issue reporting needs handling.
     */
    public void onIssueReporting(String newsUrl, Object extra)
    {
    }

    public void onIssueReportFinished(Object extra)
    {
    }
}
