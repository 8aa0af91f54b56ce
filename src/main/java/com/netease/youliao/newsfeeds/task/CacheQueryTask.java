/*
 * Looks up one channel value in DataCache on a background thread and hands it to a ResultCallback
 * on the main thread; mode picks either the last refresh time or the minimum deliver id.
 */
package com.netease.youliao.newsfeeds.task;

import android.content.Context;
import android.os.AsyncTask;

import com.netease.youliao.newsfeeds.core.DataCache;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.listener.ResultCallback;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;

public class CacheQueryTask<T> extends AsyncTask<Object, Void, T> {

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    private NNFChannelInfo channelInfo;
    private final int mode;
    private final ResultCallback<T> listener;

    public CacheQueryTask(NNFChannelInfo channelInfo, int mode, ResultCallback<T> listener) {
        this.channelInfo = channelInfo;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    protected T doInBackground(Object... params) {
        Context context = NNFConfig.getInstance().getContext();
        String channelId = channelInfo.channelId;
        // Stays null for any mode other than the two listed, and the listener then gets null.
        Long result = null;
        switch (mode) {
            case MODE_FIRST:
                result = DataCache.getInstance(context).getLastRefreshTime(channelId);
                break;
            case MODE_SECOND:
                result = DataCache.getInstance(context).getMinDeliverId(channelId);
                break;
        }
        // This is an unchecked cast of a Long, so T must be Long, or the listener's use of the
        // value fails with ClassCastException.
        return (T) result;
    }

    @Override
    protected void onPostExecute(T t) {
        listener.onResult(t);
    }
}
