/*
 * Asks EventDispatcher to clear a cache by sending a message whose what code comes from the caller
 * and whose obj is a latch. It waits off the main thread until the latch is released, then tells
 * the listener on the main thread.
 */
package com.netease.youliao.newsfeeds.task;

import android.os.AsyncTask;
import android.os.Message;

import com.netease.youliao.newsfeeds.core.EventDispatcher;
import com.netease.youliao.newsfeeds.listener.NNFClearCacheListener;

import java.util.concurrent.CountDownLatch;

public class ClearCacheTask extends AsyncTask<Object, Void, Void> {

    private int what;
    private NNFClearCacheListener listener;

    public ClearCacheTask(int what, NNFClearCacheListener listener) {
        this.what = what;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return clearCache(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyClearFinished(aVoid);
    }

    protected  Void clearCache(Object... params) {
        CountDownLatch timeSignal = new CountDownLatch(1);
        Message message = Message.obtain();
        message.obj = timeSignal;
        message.what = what;
        EventDispatcher.getInstance().sendMessage(message);
        try {
            // Blocks until the dispatcher counts the latch down; an interruption skips the wait
            // and still reports completion.
            timeSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void notifyClearFinished(Void aVoid) {
        // The listener is optional; if it is null, the result is dropped.
        if (listener != null) {
            listener.onClearFinish();
        }
    }
}
