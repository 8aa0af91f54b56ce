/*
 * Reads the stored channel list through NewsStoreUtil on a background thread, wraps it in
 * NNFChannels and passes it to the listener's success method on the main thread.
 */
package com.netease.youliao.newsfeeds.task;

import android.content.Context;
import android.os.AsyncTask;

import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;

public class ChannelsTask extends AsyncTask<Object, Void, NNFChannels> {

    private NNFHttpRequestListener<NNFChannels> listener;
    
    public ChannelsTask(NNFHttpRequestListener<NNFChannels> listener) {
        this.listener = listener;
    }

    @Override
    protected NNFChannels doInBackground(Object... params) {
        return loadChannels(params);
    }

    @Override
    protected void onPostExecute(NNFChannels channels) {
        notifyChannelsLoaded(channels);
    }
    
    /**
     * The context is the one stored in NNFConfig, and the result is always a new NNFChannels
     * object, even if the loaded list is empty.
     */
    protected NNFChannels loadChannels(Object... params) {
        Context context = NNFConfig.getInstance().getContext();
        NNFChannels channels = new NNFChannels();
        channels.channels=NewsStoreUtil.loadChannels(context);
        return channels;
    }

    protected void notifyChannelsLoaded(NNFChannels channels) {
        listener.onHttpSuccessResponse(channels);
    }
}
