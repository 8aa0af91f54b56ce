package com.netease.youliao.newsfeeds.ui.core;

import com.alibaba.fastjson.JSON;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.base.fragment.NNFChannelContentFragment;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFChannelContentCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnArticleCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnArticleGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnPicSetGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p/>
 * 新闻流UI Web界面入口类
 * <p/>
 * 提供获取新闻Web界面页面fragment的分享回调接口
 */
public class NNewsFeedsUI
{
    /**
     * Held for the whole process; stays null until setShareCallback gets a non-null value.
     */
    private static NNFOnShareCallback sShareCallback;

    /**
     * 设置分享回调
     *
     * @param shareCallback 新闻Web界面分享回调接口
     */
    public static void setShareCallback(NNFOnShareCallback shareCallback)
    {
        // A null argument is ignored, so once a callback is set it can be replaced but never
        // cleared.
        if (shareCallback != null)
        {
            sShareCallback = shareCallback;
        }
    }


    /**
     * Returns null until setShareCallback has been called with a non-null callback.
     */
    public static NNFOnShareCallback getShareCallback()
    {
        return sShareCallback;
    }

    /**
     * 创建新闻流Fragment
     *
     * @param callback 新闻流Fragment点击新闻的回调
     * @param extra    扩展信息
     * @return 新闻流Fragment
     */
    public static NNFeedsFragment createFeedsFragment(NNFOnFeedsCallback callback, Object extra)
    {
        return NNFeedsFragment.newInstance(callback, extra);
    }

    /**
     * 创建新闻流Fragment
     *
     * @param callback 新闻流Fragment点击新闻的回调
     * @param extra    扩展信息
     * @param tags     自定义标签
     * @return 新闻流Fragment
     */
    public static NNFeedsFragment createFeedsFragment(NNFOnFeedsCallback callback, Object extra,
                                                      Map<String, Map<String, Object>> tags)
    {
        // Same as the two-argument form, but also passes the custom tags to the fragment.
        return NNFeedsFragment.newInstance(callback, extra, tags);
    }

    /**
     * 创建新闻流子频道Fragment
     *
     * @param callback 新闻流Fragment点击新闻的回调
     * @param tags     自定义标签
     * @param mode     模式，仅为0时创建Fragment
     * @param extra    扩展信息
     * @param channel  子频道名称
     * @return 子频道Fragment，mode不为0时返回null
     */
    public static NNFChannelContentFragment createChannelContentViewFragment(NNFChannelContentCallback callback,
                                                                             Map<String, Map<String, Object>> tags,
                                                                             int mode,
                                                                             Object extra,
                                                                             String channel)
    {
        // Only mode 0 is handled. Any other mode returns null, so callers must check the result
        // before adding it.
        if (mode == 0)
        {
            return NNFSmallEntranceFragment.newInstance(callback, extra, tags, channel);
        }
        return null;
    }

    /**
     * 创建新闻详情Fragment，需要提供对应的回调接口，详情见NNFOnShareCallback和NNFOnArticleCallback回调接口
     *
     * @param news          新闻基本信息
     * @param callback      新闻详情Fragment点击新闻的回调
     * @param shareCallback 新闻详情Fragment点击分享的回调
     * @param extra         扩展信息
     * @param reportConfig  意见反馈功能的Map参数
     * @return 新闻详情Fragment
     */
    public static NNFArticleWebFragment createArticleFragment(NNFNewsInfo news,
                                                              NNFOnArticleCallback callback,
                                                              NNFOnShareCallback shareCallback,
                                                              Object extra,
                                                              HashMap<String, Map<String, Object>> reportConfig
    )
    {
        // The shareCallback argument goes straight to the fragment; the one stored by
        // setShareCallback is not read here.
        return NNFArticleWebFragment.newInstance(news, callback, shareCallback, extra, reportConfig);
    }

    /**
     * 创建新闻详情Fragment
     *
     * @param news         新闻基本信息
     * @param callback     新闻详情Fragment点击新闻的回调
     * @param shareCallback     新闻详情Fragment点击分享的回调
     * @param extra        扩展信息
     * @return 新闻详情Fragment
     */
    public static NNFArticleWebFragment createArticleFragment(NNFNewsInfo news, NNFOnArticleCallback callback,
                                                              NNFOnShareCallback shareCallback, Object extra)
    {
        return NNFArticleWebFragment.newInstance(news, callback, shareCallback, extra);
    }

    /**
     * 创建组图详情Fragment,不提供分享功能
     *
     * @param news     新闻基本信息
     * @param callback 组图详情Fragment点击新闻的回调
     * @param extra    扩展信息
     * @return 组图详情Fragment
     */
    public static NNFPicSetGalleryFragment createPicSetGalleryFragment(NNFNewsInfo news, NNFOnPicSetGalleryCallback callback, Object extra)
    {
        return NNFPicSetGalleryFragment.newInstance(news, callback, extra);
    }

    /**
     * 创建组图详情Fragment，提供分享功能
     *
     * @param news          新闻基本信息
     * @param galleryCallback     组图详情Fragment点击新闻的回调
     * @param shareCallback 分享回调
     * @param extra         扩展信息
     * @return 组图详情Fragment
     */
    public static NNFPicSetGalleryFragment createPicSetGalleryFragment(NNFNewsInfo news,
                                                                       NNFOnPicSetGalleryCallback galleryCallback,
                                                                       NNFOnShareCallback shareCallback, Object extra)
    {
        // This overload adds sharing to the gallery. The three-argument form passes no share
        // callback.
        return NNFPicSetGalleryFragment.newInstance(news, galleryCallback, shareCallback, extra);
    }

    /**
     * 创建文章图集Fragment
     *
     * @param url           图集所在网页URL
     * @param index         点击图片位置索引index
     * @param images        图集信息 :{@link NNFImageInfo}
     * @param callback      图集点击回调
     * @param extra         扩展信息
     * @return 文章图集Fragment
     */
    public static NNFArticleGalleryFragment createArticleGalleryFragment(String url,
                                                                         int index,
                                                                         NNFImageInfo[] images,
                                                                         NNFOnArticleGalleryCallback callback,
                                                                         Object extra)
    {
        // index is the position of the clicked image within images.
        return NNFArticleGalleryFragment.newInstance(url, index, images, callback, extra);
    }

    /**
     * 设置自定以配置参数
     *
     * @param config
     */
    public static void setCustomConfigure(Map<String, Object> config)
    {
        // The map is turned into JSON text with org.json, then fastjson binds that text to
        // NNFCustomConfigure by property name, so the keys must match its property names.
        String json = new JSONObject(config).toString();
        // This builds a new instance and replaces the old one. Settings from an earlier call that
        // are left out of this map go back to the class defaults, not the earlier values.
        NNFCustomConfigure.mInstance = JSON.parseObject(json, NNFCustomConfigure.class); // 以自定义配置覆盖默认配置
    }

}
