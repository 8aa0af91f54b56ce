/*
 * Default channel-content handler: a click opens DefaultEntranceActivity with the channel name and
 * id list, and extra is ignored.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.ui.core.entrance.activity.DefaultEntranceActivity;

import java.util.List;

/**
 * <p/>
 * 默认的频道内容回调的实现
 * <p/>
 * 点击后打开默认的入口页
 */
public class DefaultChannelContentCallback implements NNFChannelContentCallback
{

    @Override
    public void onNewsClick(Context context, String channelName, List<String> channelId, Object extra)
    {
        DefaultEntranceActivity.start(context, channelName, channelId);
    }
}
