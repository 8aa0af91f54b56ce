/*
 * Runs session, user id and upload messages on the looper it is built with, keeping the user id in
 * the database and in NNFConfig in step. uploadEvents marks the unreported events of one type
 * inside a transaction, queries them and sends an UploadEventsRequest with this handler as its
 * callback. A static uploading flag allows one upload at a time, and requests that arrive during
 * an upload are re-queued after two seconds. A response with code 0 deletes the reported rows of
 * the request's event type.
 */
package com.netease.youliao.newsfeeds.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.youliao.newsfeeds.core.DataCache;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.core.TaskExecutors;
import com.netease.youliao.newsfeeds.http.callback.HttpCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFEventRecord;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.request.UploadEventsRequest;
import com.netease.youliao.newsfeeds.task.ClearCacheTask;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

/**
 * 数据上传处理
 */
public class SessionHandler extends Handler implements HttpCallback<Result, String[]> {
    public static final int MSG_START_SESSION = 0;
    public static final int MSG_RESET_USER_ID = 1;
    public static final int MSG_RESERVED = 2;
    public static final int MSG_UPLOAD_EVENTS = 3;
    private static final String TAG = "SessionHandler";
    /**
     * Static, so it is shared by every SessionHandler; it is set before events are marked and
     * cleared by a failed mark or by either network callback.
     */
    private static boolean uploading = false;
    /**
     * Delay before a blocked upload request is tried again: 2 * 1000 = 2000 ms.
     */
    private final long retryDelayMillis = 2 * 1000;

    private Context context;

    public SessionHandler(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_START_SESSION:
                startSession();
                break;
            case MSG_RESET_USER_ID:
                // msg.obj holds the user id string sent by NNFTracker.updateUserId.
                saveUserIdToDb((String) msg.obj);
                break;
            case MSG_UPLOAD_EVENTS:
                // msg.obj is the boxed event type, 0 for instant and 1 for batch uploads;
                // MSG_RESERVED and unknown codes are ignored.
                uploadEvents(((int) msg.obj));
                break;
        }
    }

    private void startSession() {
        readUserIdFromDb();
        if (NNFConfig.getInstance().isDebugMode()) {
            // Only in debug mode, a ClearCacheTask runs on the shared executor when the session
            // starts.
            new ClearCacheTask(3, null).executeOnExecutor(TaskExecutors.getExecutor());
        }
    }

    private void readUserIdFromDb() {
        String userId = DataCache.getInstance(context).getUserId();
        // Copies the stored id into NNFConfig so that later event records pick it up.
        NNFConfig.getInstance().setUserId(userId);
        NNFLogUtil.d(TAG, "read userId from db: " + userId);
    }

    private void saveUserIdToDb(String userId) {
        // Writes the database first so that the next startSession reads this id back, then updates
        // NNFConfig for records built from now on.
        DataCache.getInstance(context).setUserId(userId);
        NNFConfig.getInstance().setUserId(userId);
        NNFLogUtil.d(TAG, "reset userId into db: " + userId);
    }

    /**
     * 上传数据
     * 
     * @param eventType EVENT_TYPE_INSTANT: 0 ;
     *                  EVENT_TYPE_BATCH: 1 ;
     */
    public void uploadEvents(int eventType) {
        NNFLogUtil.d(TAG, "Begin to upload @eventType = " + (eventType == 0 ? "EVENT_TYPE_INSTANT" : "EVENT_TYPE_BATCH"));
        if (uploading) {
            NNFLogUtil.d(TAG, "Uploading is already in progress, add to message queue");
            // A new message is posted instead of waiting, so the looper is not blocked; each retry
            // checks the flag again.
            sendMessageDelayed(obtainMessage(MSG_UPLOAD_EVENTS, eventType), retryDelayMillis);
            return;
        }
        DataCache dataCache = DataCache.getInstance(context);
        // With nothing to send, no request is made and the flag stays clear.
        if (dataCache.countUnreportedEvents(eventType) <= 0) {
            NNFLogUtil.d(TAG, "No marked for uploading events exists, abort");
            return;
        }
        //mark start
        dataCache.beginTransaction();
        // Marking runs inside a transaction, so a failed update is rolled back by endTransaction
        // because setTransactionSuccessful is never called on that path.
        try {
            uploading = true;
            boolean updateOk = dataCache.markEventsReported(eventType);
            NNFLogUtil.d(TAG, "Mark events with metrics id 1");
            if (updateOk) {
                dataCache.setTransactionSuccessful();
            } else {
                NNFLogUtil.d(TAG, "Failed to prepare uploading, rollback");
                uploading = false;
                return;
            }
        } finally {
            dataCache.endTransaction();
        }
        //mark end
        //query start
        NNFEventRecord[] data = dataCache.queryEvents(eventType);
        NNFLogUtil.d(TAG, "Generate json string for uploading:\n" + NNFJsonUtils.toJson(data));
        // The request is sent asynchronously; uploading stays true until onResponse or onFailure
        // clears it, which holds back further uploads meanwhile.
        new UploadEventsRequest(eventType, NNFConfig.getInstance().getAppKey(), data).send(this);
        //query end
    }

    @Override
    public void onFailure(HttpRequest request, Exception e) {
        // This only clears the flag; no rows are deleted here.
        NNFLogUtil.e(TAG, e.getMessage());
        uploading = false;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse<Result, String[]> response) {
        uploading = false;
        Result r = response.getResult();
        NNFLogUtil.d(TAG, "Upload Response: " + NNFJsonUtils.toJson(r));
        // With any other code the rows are kept.
        if (r.code == 0) {
            UploadEventsRequest request1 = (UploadEventsRequest) request;
            // Uses the event type stored on the request, so the deleted rows match the type that
            // was uploaded.
            DataCache.getInstance(context).deleteReportedEvents(request1.eventType);
            NNFLogUtil.d(TAG, "Uploaded data is deleted from db");
        }
    }
}
