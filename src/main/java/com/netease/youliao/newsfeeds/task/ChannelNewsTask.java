/*
 * Builds an NNFNews for one channel on a background thread and passes it to the listener's success
 * method on the main thread. Banners and tops come from NewsStoreUtil. For channel type 4 the list
 * comes straight from DataCache.getNews. For other types, the task posts message 4 with the
 * channel id and a latch to EventDispatcher, waits for the latch, then reads
 * DataCache.getNewsList.
 */
package com.netease.youliao.newsfeeds.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Pair;

import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.core.DataCache;
import com.netease.youliao.newsfeeds.core.EventDispatcher;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;

import java.util.concurrent.CountDownLatch;

public class ChannelNewsTask extends AsyncTask<Object, Void, NNFNews> {

    private NNFChannelInfo channel;
    private NNFHttpRequestListener<NNFNews> listener;

    public ChannelNewsTask(NNFChannelInfo channel, NNFHttpRequestListener<NNFNews> listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    protected NNFNews doInBackground(Object... params) {
        return loadNews(params);
    }

    @Override
    protected void onPostExecute(NNFNews nnfNews) {
        notifyNewsLoaded(nnfNews);
    }

    protected NNFNews loadNews(Object... params) {
        String channelId = channel.channelId;
        NNFNews news = new NNFNews();
        Context context = NNFConfig.getInstance().getContext();
        news.banners = NewsStoreUtil.loadNewsList(context, Constants.bannerType, channelId);
        news.tops = NewsStoreUtil.loadNewsList(context, Constants.topType, channelId);
        if (4 == channel.channelType) {
            // read straight from the cache for this channel
            news.infos = DataCache.getInstance(context).getNews(channel);
            return news;
        }
        // The dispatcher must count this latch down, or await blocks this worker thread
        // indefinitely; with a count of one, a single countDown releases it.
        CountDownLatch timeSignal = new CountDownLatch(1);
        Message message = Message.obtain();
        message.obj = new Pair<>(channelId, timeSignal);
        message.what = 4;
        EventDispatcher.getInstance().sendMessage(message);
        try {
            timeSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // the dispatcher has handled the message; read the cached list
        news.infos = DataCache.getInstance(context).getNewsList(channelId);
        return news;
    }

    /**
     * Only the success callback is called, whatever the lists hold.
     */
    protected void notifyNewsLoaded(NNFNews news) {
        listener.onHttpSuccessResponse(news);
    }
}
