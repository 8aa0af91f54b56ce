package com.netease.youliao.newsfeeds.ui.core.callbacks;

import java.util.Map;

/**
 * <p/>
 * 分享的回调接口
 * <p/>
 * 由上层的实现类传入分享的具体的实现方式和平台
 */
public interface NNFOnShareCallback
{

    /**
     * 网页中点击分享的回调，web参数用map传递
     *
     * @param map    web参数的map
     * @param webKey 分享类型
     */
    void onWebShareClick(Map<String, String> map, int webKey);

}
