/*
 * Records user actions on news items as event rows and drives their upload through a background
 * handler. Each public track method checks the news item, then recordEvent or buildRecord fills an
 * NNFEventRecord with the current user and device ids, and saveEvent stores it as JSON through
 * DataCache. Non-exposure events trigger an immediate MSG_UPLOAD_EVENTS of type 0 on
 * SessionHandler. Exposure events wait for the repeating timer, which sends type 1 every flush
 * interval. One shared handler thread backs the SessionHandler, so uploads and user id changes run
 * there rather than on the caller's thread. getInstance(Context) must run first, or the
 * no-argument getInstance returns null.
 */
package com.netease.youliao.newsfeeds.report;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import com.alibaba.fastjson.JSONArray;
import com.netease.youliao.newsfeeds.core.Constants;
import com.netease.youliao.newsfeeds.core.DataCache;
import com.netease.youliao.newsfeeds.core.NNFConfig;
import com.netease.youliao.newsfeeds.model.NNFEventRecord;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.utils.DeviceInfo;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

/**
 * sdk 内部埋点数据跟踪
 */
public class NNFTracker {

    /**
     * Action codes are stored in the record's rating field; exposure (0) is the only code that
     * saveEvent routes to batch upload.
     */
    public static final int ACTION_SHOW_UP = 0;
    public static final int ACTION_CLICK = 1;
    public static final int ACTION_SCAN = 2;
    public static final int ACTION_COLLECT = 5;
    public static final int ACTION_SEARCH = 6;
    public static final int ACTION_SHARE = 8;
    public static final int ACTION_FEEDBACK = -10;
    private static final String TAG = "NNFTracker";

    /**
     * The thread is started when the class is initialised, so its looper is ready before the
     * constructor builds the SessionHandler on it.
     */
    private static final HandlerThread handlerThread = createHandlerThread(TAG);
    private static volatile NNFTracker instance;

    private SessionHandler sessionHandler;
    private Context appContext;

    /**
     * 获取埋点统计类
     */
    public static synchronized NNFTracker getInstance(Context context) {
        // Creates the singleton from the application context on the first call; later calls ignore
        // the argument and return the same instance.
        if (instance == null) {
            synchronized (NNFTracker.class) {
                if (instance == null) {
                    instance = new NNFTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取埋点统计类
     */
    public static NNFTracker getInstance() {
        // Until getInstance(Context) has created the tracker, this logs an error and returns null.
        if (instance == null) {
            NNFLogUtil.e(TAG, "SDK还未初始化呢，请先通过 NNewsFeedsSDK.Builder 进行初始化");
        }
        return instance;
    }

    private NNFTracker(Context context) {
        appContext = context.getApplicationContext();
        // Binds the handler to the shared background thread, so every message and timer run it
        // receives executes there.
        sessionHandler = new SessionHandler(appContext, handlerThread.getLooper());
    }

    /**
     * 跟踪新闻浏览详情
     * 
     * @param newsInfo
     *            新闻信息
     * @param duration
     *            浏览时长
     * @param percent
     *            浏览进度
     */
    public void trackNewsBrowse(NNFNewsInfo newsInfo, long duration, double percent) {
        // Invalid items are dropped with only a log line, and no event is stored.
        if (!isValidNewsInfo(newsInfo)) {
            return;
        }
        // A browse event carries the duration and progress, e.g. 30000 and 0.8, into the record's
        // cost and progress fields; the other actions pass 0 for both.
        recordEvent(newsInfo.recId, newsInfo.algInfo, newsInfo.channelId, newsInfo.infoId, newsInfo.infoType, ACTION_SCAN, "", System.currentTimeMillis(),
                duration, percent);
    }

    /**
     * 跟踪新闻点击操作
     * 
     * @param newsInfo
     *            新闻信息
     */
    public void trackNewsClick(NNFNewsInfo newsInfo) {
        if (!isValidNewsInfo(newsInfo)) {
            return;
        }
        recordEvent(newsInfo.recId, newsInfo.algInfo, newsInfo.channelId, newsInfo.infoId, newsInfo.infoType, ACTION_CLICK, "", System.currentTimeMillis(), 0,
                0);
    }

    /**
     * 跟踪新闻分享操作
     * 
     * @param newsInfo
     *            新闻信息
     */
    public void trackNewsShare(NNFNewsInfo newsInfo) {
        if (!isValidNewsInfo(newsInfo)) {
            return;
        }
        recordEvent(newsInfo.recId, newsInfo.algInfo, newsInfo.channelId, newsInfo.infoId, newsInfo.infoType, ACTION_SHARE, "", System.currentTimeMillis(), 0, 0);
    }

    /**
     * 跟踪新闻曝光操作
     * 
     * @param newsInfo
     *            新闻信息
     */
    public void trackNewsExposure(NNFNewsInfo newsInfo) {
        if (!isValidNewsInfo(newsInfo)) {
            return;
        }
        recordEvent(newsInfo.recId, newsInfo.algInfo, newsInfo.channelId, newsInfo.infoId, newsInfo.infoType, ACTION_SHOW_UP, "", System.currentTimeMillis(),
                0, 0);
    }

    /**
     * 跟踪新闻反馈操作
     *
     * @param newsInfo
     *            新闻信息
     * @param feedbackArray
     *            反馈对象
     */
    public void trackNewsFeedback(NNFNewsInfo newsInfo, String[] feedbackArray) {
        if (!isValidNewsInfo(newsInfo)) {
            return;
        }
        // Feedback reasons are serialised into one JSON array string, so null or empty input still
        // yields "[]" and the event is saved.
        JSONArray jarray = new JSONArray();
        int size = feedbackArray == null ? 0 : feedbackArray.length;
        for (int i = 0; i < size; i++) {
            jarray.add(feedbackArray[i]);
        }
        // Calls buildRecord directly because recordEvent always passes an empty feedback string;
        // here the search text is the empty one instead.
        buildRecord(newsInfo.recId, newsInfo.algInfo, newsInfo.channelId, newsInfo.infoId, newsInfo.infoType, ACTION_FEEDBACK, jarray.toJSONString(), "", System.currentTimeMillis(),
                0, 0);
    }

    /**
     * A news item is usable only when it and its recId, algInfo, infoId and infoType are non-null;
     * channelId may be null.
     */
    private boolean isValidNewsInfo(NNFNewsInfo newsInfo) {
        if (newsInfo == null) {
            NNFLogUtil.e(TAG, "NewsInfo不能为null");
            return false;
        }
        if (newsInfo.recId == null) {
            NNFLogUtil.e(TAG, "recId不能为null");
            return false;
        }
        if (newsInfo.algInfo == null) {
            NNFLogUtil.e(TAG, "algInfo不能为null");
            return false;
        }
        if (newsInfo.infoId == null) {
            NNFLogUtil.e(TAG, "infoId不能为null");
            return false;
        }
        if (newsInfo.infoType == null) {
            NNFLogUtil.e(TAG, "infoType不能为null");
            return false;
        }
        return true;
    }

    /**
     * Stores the record and, when the insert succeeds and the action is not exposure, asks
     * SessionHandler to upload instant events right away.
     */
    private void saveEvent(NNFEventRecord record) {
        String recordAsJson = NNFJsonUtils.toJson(record);
        // exposure events are uploaded in batches (1), all others instantly (0)
        int eventType = record.rating == ACTION_SHOW_UP ? 1 : 0;
        // If the insert fails, nothing is queued; exposure rows are left for the timer's batch
        // upload.
        if (DataCache.getInstance(appContext).insertEvent(NNFJsonUtils.toJson(record), eventType)
                && eventType == 0) {
            NNFLogUtil.d(TAG, "Event is saved to db:\n" + recordAsJson);
            // The message object 0 selects instant events in SessionHandler.uploadEvents.
            sessionHandler.sendMessage(sessionHandler.obtainMessage(SessionHandler.MSG_UPLOAD_EVENTS, 0));
        }
    }

    /**
     * Shortcut for actions without feedback reasons; it forwards to buildRecord with an empty
     * feedback string.
     */
    private void recordEvent(String recId, String algInfo, String channelId, String infoId, String infoType,
                             int action, String search, long timeStamp, long time, double readRatio) {
        buildRecord(recId, algInfo, channelId, infoId, infoType, action, "", search, timeStamp, time, readRatio);
    }

    private void buildRecord(String recId, String algInfo, String channelId, String infoId, String infoType,
                             int action, String feedback, String search, long timeStamp, long time, double readRatio) {
        // userId is read from NNFConfig when the record is built, so each record carries whatever
        // id SessionHandler had loaded or reset by then.
        NNFEventRecord record = new NNFEventRecord();
        record.recId = recId;
        record.algInfo = algInfo;
        record.userId = NNFConfig.getInstance().getUserId();
        record.deviceId = DeviceInfo.getDeviceId2(appContext);
        record.platform = Constants.typeNormal;
        record.channelId = channelId;
        record.infoId = infoId;
        record.infoType = infoType;
        record.rating = action;
        record.dreason = feedback;
        record.text = search;
        record.time = timeStamp;
        record.cost = time;
        record.progress = readRatio;
        saveEvent(record);
    }

    /**
     * Starts the thread at background priority before returning it, because a HandlerThread has a
     * looper only after start.
     */
    private static HandlerThread createHandlerThread(String name) {
        HandlerThread handlerThread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        return handlerThread;
    }

    ///////////////////////////////////////////////////////////////////////////
    // about recording user id (normal or anonymous) and uploading events
    ///////////////////////////////////////////////////////////////////////////

    public void updateUserId(String userId) {
        // Hands the new id to the background thread, which writes it to the database and then to
        // NNFConfig.
        sessionHandler.sendMessage(sessionHandler.obtainMessage(SessionHandler.MSG_RESET_USER_ID, userId));
    }

    /**
     * Loads the stored user id on the background thread, then begins periodic batch uploads if
     * flushing is enabled.
     */
    public void startSession() {
        sessionHandler.sendMessage(sessionHandler.obtainMessage(SessionHandler.MSG_START_SESSION));
        startTimer();
    }

    public void pause() {
        stopTimer();
    }

    public void resume() {
        startTimer();
    }

    /**
     * Sends a batch upload request and re-posts itself after the configured flush interval,
     * repeating until its callbacks are removed.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (sessionHandler != null) {
                sessionHandler.sendMessage(
                        sessionHandler.obtainMessage(SessionHandler.MSG_UPLOAD_EVENTS, 1));
                NNFLogUtil.v(TAG, "定时器执行任务");
                sessionHandler.postDelayed(timerTask, NNFConfig.getInstance().getFlushInterval());
            }
        }
    };

    private void startTimer() {
        // Removing the task first keeps a single timer loop even when startTimer runs repeatedly,
        // e.g. startSession followed by resume.
        sessionHandler.removeCallbacks(timerTask);
        if (!NNFConfig.getInstance().isFlushEnabled()) {
            NNFLogUtil.d(TAG, "请先打开批量上传开关");
            return;
        }
        // The first batch upload is posted immediately rather than after one interval.
        sessionHandler.post(timerTask);
        NNFLogUtil.v(TAG, "startTimer");
    }

    /**
     * Used by pause; an upload message that is already queued still runs.
     */
    private void stopTimer() {
        sessionHandler.removeCallbacks(timerTask);
        NNFLogUtil.v(TAG, "stopTimer");
    }
}
