/*
 * Keeps one Handler, created by the first init call on the looper it is given, that applies cache
 * changes sent as messages to DataCache and NewsStoreUtil. Messages that need the caller to wait
 * carry a CountDownLatch, and the caller blocks on it until this handler counts it down. Cases 1
 * and 5 carry no latch and are fire-and-forget.
 */
package com.netease.youliao.newsfeeds.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the cache writes on the SDK worker thread. Messages: 1 read status (Pair of infoId and
 * status), 2 clear all cached news, 3 clear expired news, 4 expire and trim one channel (Pair of
 * channelId and latch), 5 remove one news; a latch passed in is counted down when done.
 */
public class EventDispatcher extends Handler {

    /**
     * volatile so that getInstance, which is not synchronized, sees the instance published by
     * init. It stays null until init has run.
     */
    private static volatile EventDispatcher instance;

    private final Context context;

    private EventDispatcher(Context context, Looper looper) {
        super(looper);
        // Keeping the application context means the handler never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call creates the instance. Later calls are ignored, even when they pass
     * another context or looper.
     */
    public static synchronized void init(Context context, Looper looper) {
        if (instance == null) {
            instance = new EventDispatcher(context, looper);
        }
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        DataCache dataCache = DataCache.getInstance(context);
        CountDownLatch latch = null;
        // The latch is counted down in finally, so a waiting caller is released even when the
        // cache work throws. Without this, the waiter would block forever.
        try {
            switch (msg.what) {
                case 1:
                    Pair<String, Integer> status = (Pair<String, Integer>) msg.obj;
                    dataCache.markNewsRead(status.first, status.second);
                    break;
                case 2:
                    latch = (CountDownLatch) msg.obj;
                    dataCache.clearAllNews();
                    NewsStoreUtil.clearNewsDetails(context);
                    NewsStoreUtil.removeNewsList(context, Constants.bannerType, null);
                    NewsStoreUtil.removeNewsList(context, Constants.topType, null);
                    break;
                case 3:
                    latch = (CountDownLatch) msg.obj;
                    dataCache.deleteExpiredNews();
                    NewsStoreUtil.clearExpiredNewsDetails(context);
                    break;
                case 4:
                    Pair<String, CountDownLatch> channel = (Pair<String, CountDownLatch>) msg.obj;
                    latch = channel.second;
                    dataCache.deleteExpiredNews();
                    dataCache.trimChannelNews(channel.first);
                    break;
                case 5:
                    dataCache.deleteNews((String) msg.obj);
                    // Unknown what values match no case and do nothing.
                    break;
            }
        } finally {
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
