/*
 * Loads a news item's details and its related news at the same time and hands both to a details
 * listener on the UI thread. doInBackground starts both SDK requests, then blocks on a two-count
 * latch that each request's callback releases once. Results come back in a two-slot array: slot 0
 * holds the details or a DetailsException, and slot 1 holds the related infos or null.
 * onPostExecute reports an error only when the details request failed; a failed related request
 * still counts as success.
 */
package com.netease.youliao.newsfeeds.ui.asynctask;

import android.os.AsyncTask;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;

import java.util.concurrent.CountDownLatch;

public class GetDetailsRelatedTask extends AsyncTask<Object, Void, Object[]> {


    private NNFNewsInfo mNewsInfo;
    private NNFNewsDetailsWebView.LoadDetailsRelatedListener mListener;

    public GetDetailsRelatedTask(NNFNewsInfo newsInfo, NNFNewsDetailsWebView.LoadDetailsRelatedListener listener) {
        mNewsInfo = newsInfo;
        mListener = listener;
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        // Each of the two callbacks counts down exactly once, on success or on error, so await
        // returns after both requests finish.
        final CountDownLatch latch = new CountDownLatch(2);
        final Object[] objects = new Object[2];
        NNewsFeedsSDK.getInstance().loadNewsDetails(mNewsInfo.infoId, mNewsInfo.producer, new NNFHttpRequestListener<NNFNewsDetails>() {
            @Override
            public void onHttpSuccessResponse(NNFNewsDetails result) {
                objects[0] = result;
                latch.countDown();
            }

            @Override
            public void onHttpErrorResponse(int errorCode, String errorMsg) {
                objects[0] = new DetailsException(errorCode, errorMsg);
                latch.countDown();
            }
        });

        NNewsFeedsSDK.getInstance().loadRelatedNews(mNewsInfo.infoId, mNewsInfo.infoType, new NNFHttpRequestListener<NNFNews>() {
            @Override
            public void onHttpSuccessResponse(NNFNews result) {
                if (result != null) {
                    // A null result or an error leaves slot 1 null, and the listener then receives
                    // null related news.
                    objects[1] = result.infos;
                }
                latch.countDown();
            }

            @Override
            public void onHttpErrorResponse(int errorCode, String errorMsg) {
                latch.countDown();
            }
        });

        // If the wait is interrupted, the array is returned with whatever the callbacks have
        // filled so far.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return objects;
    }

    @Override
    protected void onPostExecute(Object[] objects) {
        if (objects[0] instanceof DetailsException) {
            DetailsException e = (DetailsException) objects[0];
            mListener.onErrorResponse(e.getCode(), e.getMsg());
        } else {
            NNFNewsDetails detailsLinkResult = (NNFNewsDetails) objects[0];
            NNFNewsInfo[] relatedLinkResult = (NNFNewsInfo[]) objects[1];
            mListener.onSuccessResponse(detailsLinkResult, relatedLinkResult);
        }
    }

    /**
     * Extends Throwable only to carry the error code and message through the result array; it is
     * never thrown here.
     */
    public static class DetailsException extends Throwable {

        private int code;
        private String msg;

        public DetailsException(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
