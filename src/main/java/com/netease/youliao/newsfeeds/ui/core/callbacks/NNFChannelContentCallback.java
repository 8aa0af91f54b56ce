/*
 * Callback invoked when channel content is clicked, receiving the channel name and its id list.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import java.util.List;

public interface NNFChannelContentCallback
{
    void onNewsClick(Context context, String channelName, List<String> channelId, Object extra);
}
