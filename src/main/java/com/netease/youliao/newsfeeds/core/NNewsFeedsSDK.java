/*
 * Creates one shared news-feed client and routes every content call through it. A Builder checks
 * the context, key and secret, then creates the single instance. That instance pushes its settings
 * into the NNFConfig singleton, starts EventDispatcher on a background HandlerThread, opens a
 * tracking session and, from API 14, watches activity lifecycles to pause and resume tracking.
 * Later callers reach it through getInstance(), which throws until build() has succeeded. Network
 * loads build a request object and hand a wrapped listener to it. Cache reads and cleanups run as
 * tasks on the TaskExecutors executor, while read-status and removal updates are posted as
 * Messages to EventDispatcher.
 */
package com.netease.youliao.newsfeeds.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.netease.youliao.newsfeeds.ads.callback.AdInfoCallback;
import com.netease.youliao.newsfeeds.ads.task.AdLoadTask;
import com.netease.youliao.newsfeeds.listener.NNFClearCacheListener;
import com.netease.youliao.newsfeeds.listener.ResultCallback;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.ChannelsHttpListener;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.remote.response.NewsDetailsHttpListener;
import com.netease.youliao.newsfeeds.remote.response.NewsListHttpListener;
import com.netease.youliao.newsfeeds.remote.response.RelatedListHttpListener;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.request.ChannelListRequest;
import com.netease.youliao.newsfeeds.request.NewsDetailsRequest;
import com.netease.youliao.newsfeeds.request.NewsListRequest;
import com.netease.youliao.newsfeeds.request.RelatedNewsRequest;
import com.netease.youliao.newsfeeds.request.ReportNewsRequest;
import com.netease.youliao.newsfeeds.task.CacheQueryTask;
import com.netease.youliao.newsfeeds.task.ChannelNewsTask;
import com.netease.youliao.newsfeeds.task.ChannelsTask;
import com.netease.youliao.newsfeeds.task.ClearCacheTask;
import com.netease.youliao.newsfeeds.utils.DeviceInfo;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;
import com.netease.youliao.newsfeeds.utils.StringEmptyUtil;

import java.util.List;

/**
 * SDK入口类
 * SDK通过Builder来初始化
 * SDK初始化完成后，就可以通过getInstance()方法获取到SDK实例
 */
public class NNewsFeedsSDK {
    /** 线上环境 */
    public static final int SERVER_ONLINE = 0;
    /** 预上线环境 */
    public static final int SERVER_PRE = 1;
    /** 开发环境 */
    public static final int SERVER_DEV = 2;
    /** qa环境 */
    public static final int SERVER_QA = 3;

    /**
     * Log tag shared by the error and info lines of this class and of Builder.build().
     */
    private static final String TAG = "NNewsFeedsSDK";
    /**
     * Always the application context, taken in the constructor, so the singleton never keeps an
     * Activity passed to the Builder alive; every store, cache, device-id and tracker call below
     * uses it.
     */
    private final Context context;
    private String appKey;
    private String appSecret;
    private final int logLevel;
    private boolean cacheEnabled;
    private long maxCacheTime;
    /**
     * The initializer matches the Builder default of 60, but the constructor always overwrites it
     * with the builder's value.
     */
    private int maxCacheNum = 60;
    /**
     * Process-wide config singleton; the constructor, switchAppInfo and setLocation write into it,
     * so code elsewhere that reads NNFConfig sees the values set here.
     */
    private final NNFConfig sdkConfig = NNFConfig.getInstance();
    /**
     * Both coordinates stay 0 until setLocation is called; the loadNewsList overloads without
     * coordinates and loadRelatedNews send these stored values.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Static, so the thread is created and started once, when the class is initialized and before
     * any instance exists; its Looper is handed to EventDispatcher, so messages from
     * removeTargetNews and writeReadStatus are handled off the caller's thread.
     */
    private static final HandlerThread workerThread = createHandlerThread(TAG);
    /**
     * volatile is what lets the double-checked locking in Builder.build() hand a fully constructed
     * instance to other threads without them taking the lock.
     */
    private static volatile NNewsFeedsSDK instance = null;

    /**
     * Runs at most once per process, from Builder.build() under the class lock. Fields are copied
     * first, then NNFConfig is filled, then EventDispatcher is started on the worker looper, and
     * only then the tracking session and lifecycle tracker.
     */
    private NNewsFeedsSDK(Builder builder) {
        context = builder.context.getApplicationContext();
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        logLevel = builder.logLevel;
        cacheEnabled = builder.cacheEnabled;
        maxCacheTime = builder.maxCacheTime;
        maxCacheNum = builder.maxCacheNum;

        // The config keeps the application context rather than the one passed in, so it does not
        // hold on to an Activity. It is set first: the server URLs of SERVER_DEV are read from it.
        sdkConfig.setContext(context.getApplicationContext());
        // 初始化配置信息
        sdkConfig.initApiClient(context);
        sdkConfig.initDataClient(context);
        sdkConfig.setAppKey(appKey);
        sdkConfig.setAppSecret(appSecret);
        sdkConfig.setLogLevel(builder.logLevel);
        sdkConfig.setDebugMode(cacheEnabled);
        // cacheEnabled is stored as the config's debug-mode flag, and loadNewsDetails reads
        // isDebugMode() to decide whether to try the local store; maxCacheTime and maxCacheNum go
        // into the session-timeout and retry-count settings.
        sdkConfig.setSessionTimeout(maxCacheTime);
        sdkConfig.setRetryCount(maxCacheNum);

        // 启动事件分发器
        EventDispatcher.init(context, workerThread.getLooper());

        // 初始化统计
        NNFTracker.getInstance(context).startSession();

        // registerActivityLifecycleCallbacks exists only from API level 14, so on older devices
        // tracking is never paused or resumed automatically; the cast holds because an application
        // context is the Application object.
        if (Build.VERSION.SDK_INT >= 14) {
            // 监听应用生命周期
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(
                            new ActivityLifecycleTracker(context));
        }
    }

    private NNewsFeedsSDK() {
        this(new Builder());
    }

    /**
     * The thread is started before returning because HandlerThread.getLooper() returns null for a
     * thread that was never started, and the constructor needs that looper.
     */
    private static HandlerThread createHandlerThread(String name) {
        HandlerThread result = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        result.start();
        return result;
    }

    /**
     * SDK的构建器
     */
    public static final class Builder {
        private Context context = null;
        private String appKey = null;
        private String appSecret = null;
        /**
         * Passed unchanged to NNFConfig.setLogLevel by the constructor unless setLogLevel
         * overrides it.
         */
        private int logLevel = Integer.MAX_VALUE;
        private boolean cacheEnabled = true;
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; the L suffix makes the product a long.
         */
        private long maxCacheTime = 24 * 60 * 60 * 1000L; // 默认保留1天
        private int maxCacheNum = 60; // 缓存的新闻条数

        /**
         * Sets the same values as the field initializers; the cache settings keep their defaults
         * of true, one day and 60.
         */
        public Builder() {
            this.context = null;
            this.appKey = null;
            this.appSecret = null;
            this.logLevel = Integer.MAX_VALUE;
        }

        /**
         * Starts from the settings of a built instance, using its application context; because
         * build() returns the existing singleton once one exists, building from this copy yields
         * that same instance.
         */
        public Builder(NNewsFeedsSDK sdk) {
            this.context = sdk.context.getApplicationContext();
            this.appKey = sdk.appKey;
            this.appSecret = sdk.appSecret;
            this.logLevel = sdk.logLevel;
            this.cacheEnabled = sdk.cacheEnabled;
            this.maxCacheTime = sdk.maxCacheTime;
        }

        /**
         * 设置Context
         *
         * @param ctx Context实例
         * @return builder自身
         */
        public Builder setContext(Context ctx) {
            // Any Context is accepted here; the constructor switches to its application context,
            // and a null context makes build() log and return null.
            this.context = ctx;
            return this;
        }

        /**
         * 设置APP Key
         *
         * @param key APP Key
         * @return builder自身
         */
        public Builder setAppKey(String key) {
            // Not checked here; build() rejects a null or empty key.
            this.appKey = key;
            return this;
        }

        /**
         * 设置打印日志的级别，{@code Log.VERBOSE、Log.DEBUG}
         *
         * @param level 日志级别
         * @return builder自身
         */
        public Builder setLogLevel(int level) {
            // Stored as given and forwarded to NNFConfig in the constructor; there is no range
            // check.
            this.logLevel = level;
            return this;
        }

        /**
         * 设置APP Secret
         *
         * @param secret APP Secret
         * @return builder自身
         */
        public Builder setAppSecret(String secret) {
            // Not checked here; build() rejects a null or empty secret.
            this.appSecret = secret;
            return this;
        }

        /**
         * 设置是否启用缓存，如果启用，SDK会缓存新闻，默认值为true
         *
         * @param flag 是否启用缓存
         * @return builder自身
         */
        public Builder setCacheEnabled(boolean flag) {
            this.cacheEnabled = flag;
            return this;
        }

        /**
         * 设置新闻的最长缓存时间
         *
         * @param timeout 毫秒数
         * @return builder自身
         */
        public Builder setMaxCacheTime(long timeout) {
            // No range check: the value is copied unchanged into the instance and then into
            // NNFConfig.
            this.maxCacheTime = timeout;
            return this;
        }

        /**
         * 设置每个频道最多缓存的新闻条数。默认缓存60条
         *
         * @param count 缓存的新闻条数
         * @return builder自身
         */
        public Builder setMaxCacheNum(int count) {
            // Copied unchanged into the instance and from there into NNFConfig; zero or negative
            // values are not rejected.
            this.maxCacheNum = count;
            return this;
        }

        /**
         * 设置服务器环境
         *
         * @param type 服务器环境
         * @return builder自身
         */
        public Builder setServerType(int type) {
            // Unlike the other setters this writes to the NNFConfig singleton at once instead of
            // into the builder, so it takes effect even when build() later fails its checks or
            // returns an already existing instance.
            NNFConfig.getInstance().setEnvironment(type);
            return this;
        }

        /**
         * 根据上面的选项构建出{@link NNewsFeedsSDK}实例
         *
         * @return sdk实例
         */
        public NNewsFeedsSDK build() {

            // Checks run in the order context, key, secret; the first failure logs and returns
            // null, so callers must null-check the result, and getInstance() keeps throwing until
            // a build succeeds.
            if (this.context == null) {
                NNFLogUtil.e(TAG, "Context cannot be null!");
                return null;
            }

            if (StringEmptyUtil.isNullOrEmpty(this.appKey)) {
                NNFLogUtil.e(TAG, "AppKey cannot be null or empty!");
                return null;
            }

            if (StringEmptyUtil.isNullOrEmpty(this.appSecret)) {
                NNFLogUtil.e(TAG, "AppSecret cannot be null or empty!");
                return null;
            }

            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner one stops two threads that both saw null from constructing twice. When an
            // instance already exists, this builder's settings are ignored and the first instance
            // is returned.
            if (NNewsFeedsSDK.instance == null) {
                synchronized (NNewsFeedsSDK.class) {
                    if (instance == null) {
                        instance = new NNewsFeedsSDK(this);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 获取已初始化好的SDK实例
     *
     * @return SDK实例
     * @throws NullPointerException 如果没有初始化就获取实例将抛出此异常
     */
    public static NNewsFeedsSDK getInstance() {
        // Throws instead of returning null, so a missing Builder.build() call shows up at the
        // first use rather than as a later null dereference.
        if (instance == null) {
            NNFLogUtil.e(
                    TAG,
                    "SDK还未初始化呢，请先通过 NNewsFeedsSDK.Builder 进行初始化");
            throw new NullPointerException(
                    "SDK还未初始化呢，请先通过 NNewsFeedsSDK.Builder 进行初始化");
        }
        return instance;
    }

    /**
     * 切换appkey和appSecret
     *
     * @param appKey    APP申请的Key
     * @param appSecret APP申请的Secret
     */
    public void switchAppInfo(String appKey, String appSecret) {
        // Both values are checked before either is stored, so an invalid pair leaves the old key
        // and secret in place on the instance and in NNFConfig.
        if (TextUtils.isEmpty(appKey)) {
            NNFLogUtil.e(TAG, "输入的appKey不合法");
            return;
        }

        if (TextUtils.isEmpty(appSecret)) {
            NNFLogUtil.e(TAG, "输入的appSecret不合法");
            return;
        }

        // Requests built after this point carry the new key; the cache-query callbacks read the
        // appKey field only when they run, so they also pick up a switch made while the query was
        // pending.
        this.appKey = appKey;
        this.appSecret = appSecret;
        sdkConfig.setAppKey(this.appKey);
        sdkConfig.setAppSecret(this.appSecret);
    }

    /**
     * 设置经纬度
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void setLocation(double longitude, double latitude) {
        // Stored here for the overloads without coordinates and for loadRelatedNews, and also
        // passed to NNFConfig, whose setter takes latitude first.
        this.longitude = longitude;
        this.latitude = latitude;
        NNFConfig.getInstance().setLocation(this.latitude, this.longitude);
    }

    /**
     * 获取上次设置的经度
     *
     * @return 经度
     */
    public double getLongitude() {
        return this.longitude;
    }

    /**
     * 获取上次设置的纬度
     *
     * @return 纬度
     */
    public double getLatitude() {
        return this.latitude;
    }

    /**
     * 加载新闻频道列表
     *
     * @param listener 加载的Callback
     */
    public void loadChannelList(NNFHttpRequestListener<NNFChannels> listener) {
        // A null listener makes this a silent no-op: nothing is logged and no request is sent.
        if (listener == null) {
            return;
        }

        // The request carries only the app key current at this call; ChannelsHttpListener wraps
        // the caller's listener for the response.
        ChannelListRequest request =
                new ChannelListRequest(this.appKey);
        request.send(new ChannelsHttpListener(listener));
    }

    /**
     * 加载新闻列表
     *
     * @param channelInfo 新闻频道
     * @param pullMode    下拉模式
     * @param newsCount   新闻条数
     * @param refreshMode 下拉刷新or上拉加载更多
     * @param longitude   经度
     * @param latitude    纬度
     * @param listener    加载的Callback
     */
    public void loadNewsList(final NNFChannelInfo channelInfo,
                             String pullMode, final int newsCount,
                             final int refreshMode, double longitude,
                             double latitude, NNFHttpRequestListener<NNFNews> listener) {
        // Every loadNewsList overload ends here. The three checks log and return without calling
        // the listener, so bad input produces no callback at all.
        if (channelInfo == null) {
            NNFLogUtil.e(TAG, "channelInfo不能为null");
            return;
        }

        if (StringEmptyUtil.isNullOrEmpty(channelInfo.channelId)) {
            NNFLogUtil.e(TAG, "channelId不能为null或空串");
            return;
        }

        if (listener == null) {
            NNFLogUtil.e(TAG, "listener不能为null");
            return;
        }

        // Channels whose channelType is 4 go to loadSpecialChannelNews, which consults the cache
        // in the default mode; every other channel goes to loadChannelNews, which consults it in
        // refresh mode.
        if (channelInfo.channelType == 4) { // 类型为4的频道单独处理
            loadSpecialChannelNews(channelInfo, pullMode, newsCount, refreshMode, longitude, latitude, listener);
        } else {
            loadChannelNews(channelInfo, pullMode, newsCount, refreshMode, longitude, latitude, listener);
        }
    }

    /**
     * With refreshMode equal to Constants.defaultState, the cached refresh time from
     * CacheQueryTask type 2 is looked up first and sent as the first of the two trailing time
     * arguments; any other mode sends the request at once with both times 0.
     */
    private void loadSpecialChannelNews(final NNFChannelInfo channelInfo, String pullMode, final int newsCount,
                                        final int refreshMode, double longitude, double latitude, NNFHttpRequestListener<NNFNews> listener) {
        final String channelId = channelInfo.channelId;
        if (refreshMode == Constants.defaultState) {
            // 先查询上次刷新时间，再请求新闻列表
            CacheQueryTask task = new CacheQueryTask(channelInfo, 2,
                    new ResultCallback<Long>() {
                        @Override
                        public void onResult(Long refreshTime) {
                            // Runs when the cache query finishes, so appKey, the config's user id
                            // and the device id are read at that moment, not when loadNewsList was
                            // called.
                            NewsListRequest request = new NewsListRequest(
                                    appKey, NNFConfig.getInstance().getUserId(),
                                    DeviceInfo.getDeviceId2(context), 1, channelId, newsCount, pullMode,
                                    refreshMode, longitude, latitude,
                                    refreshTime, 0L);
                            // In this branch refreshMode equals Constants.defaultState, so the
                            // load-more flag passed here is always false.
                            request.send(
                                    new NewsListHttpListener(channelInfo,
                                            newsCount,
                                            refreshMode != Constants.defaultState,
                                            listener));
                        }
                    });

            // The query runs on the shared executor; the network request is built only in
            // onResult, after the lookup has finished.
            task.executeOnExecutor(TaskExecutors.getExecutor());
        } else {
            NewsListRequest request = new NewsListRequest(
                    appKey, NNFConfig.getInstance().getUserId(),
                    DeviceInfo.getDeviceId2(context), 1, channelId, newsCount, pullMode, refreshMode,
                    longitude, latitude, 0L, 0L);
            // True for every mode other than Constants.defaultState; NewsListHttpListener receives
            // it together with the channel and the requested count.
            boolean isLoadMore = refreshMode != Constants.defaultState;
            request.send(new NewsListHttpListener(channelInfo, newsCount,
                    isLoadMore, listener));
        }
    }

    /**
     * Repeats the checks of loadNewsList, so this private path stays guarded even when called
     * directly. With refreshMode equal to Constants.refreshState the refresh time comes from
     * CacheQueryTask type 1; other modes send both times as 0.
     */
    private void loadChannelNews(final NNFChannelInfo channelInfo,
                                 String pullMode, final int newsCount,
                                 final int refreshMode, double longitude,
                                 double latitude, final NNFHttpRequestListener<NNFNews> listener) {
        if (channelInfo == null) {
            NNFLogUtil.e(TAG, "channelInfo不能为null");
            return;
        }

        if (StringEmptyUtil.isNullOrEmpty(channelInfo.channelId)) {
            NNFLogUtil.e(TAG, "channelid不能为null或空串");
            return;
        }

        if (listener == null) {
            NNFLogUtil.e(TAG, "listener不能为null");
            return;
        }

        if (refreshMode == Constants.refreshState) {
            // 先查询上次刷新时间，再请求新闻列表
            CacheQueryTask task = new CacheQueryTask(channelInfo, 1,
                    new ResultCallback<Long>() {
                        @Override
                        public void onResult(Long refreshTime) {
                            // The refreshTime from the cache query fills the last argument here,
                            // the opposite slot from loadSpecialChannelNews, and the first time
                            // argument is 0.
                            NewsListRequest request = new NewsListRequest(
                                    appKey, NNFConfig.getInstance().getUserId(),
                                    DeviceInfo.getDeviceId2(context), 1, channelInfo.channelId, newsCount, pullMode,
                                    refreshMode, longitude, latitude,
                                    0L, refreshTime);
                            request.send(
                                    new NewsListHttpListener(channelInfo,
                                            newsCount,
                                            refreshMode != Constants.defaultState,
                                            listener));
                        }
                    });

            task.executeOnExecutor(TaskExecutors.getExecutor());
        } else {
            String channelId = channelInfo.channelId;
            // Example: refreshMode Constants.defaultState sends times 0 and 0 with load-more
            // false; a mode that is neither refreshState nor defaultState also sends 0 and 0, but
            // with load-more true.
            NewsListRequest request = new NewsListRequest(
                    appKey, NNFConfig.getInstance().getUserId(),
                    DeviceInfo.getDeviceId2(context), 1, channelId, newsCount, pullMode, refreshMode,
                    longitude, latitude, 0L, 0L);
            boolean isLoadMore = refreshMode != Constants.defaultState;
            request.send(new NewsListHttpListener(channelInfo, newsCount,
                    isLoadMore, listener));
        }
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelId 新闻频道ID
     * @param pullMode  下拉模式
     * @param newsCount 新闻条数
     * @param mode      下拉刷新or上拉加载更多
     * @param longitude 经度
     * @param latitude  纬度
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(com.netease.youliao.newsfeeds.model.NNFChannelInfo, String, int, int,
     * double, double, NNFHttpRequestListener)}
     */
    @Deprecated
    public void loadNewsList(final String channelId, String pullMode,
                             final int newsCount, final int mode,
                             double longitude, double latitude,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Wraps the bare id in a new NNFChannelInfo with only channelId set, so the channelType
        // check in the main loadNewsList sees whatever type the model starts with.
        NNFChannelInfo channelInfo = new NNFChannelInfo();
        channelInfo.channelId = channelId;
        loadNewsList(channelInfo, pullMode, newsCount, mode, longitude,
                latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelId 新闻频道ID
     * @param count     新闻条数
     * @param longitude 经度
     * @param latitude  纬度
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(NNFChannelInfo, String, int, int, double,
     * double, NNFHttpRequestListener)}
     */
    @Deprecated
    public void loadNewsList(final String channelId, final int count,
                             double longitude, double latitude,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Fixes pullMode to "f" and refreshMode to 0, then continues through the String-id
        // overloads down to the NNFChannelInfo version.
        loadNewsList(channelId, "f", count, 0, longitude,
                latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelId 新闻频道ID
     * @param count     新闻条数
     * @param mode      下拉刷新or上拉加载更多
     * @param longitude 经度
     * @param latitude  纬度
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(NNFChannelInfo, String, int, int, double,
     * double, NNFHttpRequestListener)}
     */
    @Deprecated
    public void loadNewsList(final String channelId, final int count,
                             final int mode, double longitude, double latitude,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Only pullMode is filled in ("f"); the given mode and coordinates pass through unchanged.
        loadNewsList(channelId, "f", count, mode, longitude, latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelId 新闻频道ID
     * @param longitude 经度
     * @param latitude  纬度
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(NNFChannelInfo, double, double,
     * NNFHttpRequestListener)}
     */
    @Deprecated
    public void loadNewsList(final String channelId, double longitude,
                             double latitude, NNFHttpRequestListener<NNFNews> listener) {
        // A count of 10 is used when none is given.
        loadNewsList(channelId, 10, longitude, latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表和SDK配置的经纬度信息
     *
     * @param channelId 新闻频道ID
     * @param pullMode  下拉模式
     * @param newsCount 新闻条数
     * @param mode      下拉刷新or上拉加载更多
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(NNFChannelInfo, String, int, int,
     * NNFHttpRequestListener)}
     */
    @Deprecated
    private void loadNewsListAtLocation(final String channelId, String pullMode,
                                        final int newsCount, final int mode,
                                        NNFHttpRequestListener<NNFNews> listener) {
        // Fills in the coordinates last stored by setLocation, which are 0 and 0 if it was never
        // called.
        loadNewsList(channelId, pullMode, newsCount, mode, longitude, latitude,
                listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelId 新闻频道ID
     * @param count     新闻条数
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(NNFChannelInfo, String, int, int,
     * NNFHttpRequestListener)}
     */
    @Deprecated
    public void loadNewsList(final String channelId, final int count,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Chain: pullMode "f", mode 0 and the stored coordinates are added before the channel id
        // is wrapped.
        loadNewsListAtLocation(channelId, "f", count, 0,
                listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelId 新闻频道ID
     * @param count     新闻条数
     * @param mode      下拉刷新or上拉加载更多
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(NNFChannelInfo, String, int, int,
     * NNFHttpRequestListener)}
     */
    @Deprecated
    public void loadNewsList(final String channelId, final int count,
                             final int mode, NNFHttpRequestListener<NNFNews> listener) {
        // Same as the overload above but keeps the caller's mode.
        loadNewsListAtLocation(channelId, "f", count, mode, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelId 新闻频道ID
     * @param listener  加载的Callback
     * @deprecated 推荐使用 {@link #loadNewsList(NNFChannelInfo,
     * NNFHttpRequestListener)}
     */
    @Deprecated
    public void loadNewsList(final String channelId,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Chain: count 10, then pullMode "f" and mode 0, then the stored coordinates.
        loadNewsList(channelId, 10, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelInfo 频道信息
     * @param listener    回调接口
     */
    public void loadNewsList(NNFChannelInfo channelInfo,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Example trace: loadNewsList(info, l) becomes count 10, then pullMode "f" and refreshMode
        // 0, then the coordinates stored by setLocation, before reaching the seven-argument
        // version.
        loadNewsList(channelInfo, 10, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelInfo 频道信息
     * @param newsCount   新闻条数
     * @param listener    回调接口
     */
    public void loadNewsList(NNFChannelInfo channelInfo, int newsCount,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Adds pullMode "f" and refreshMode 0, then the stored coordinates are taken in the next
        // overload.
        loadNewsList(channelInfo, "f", newsCount, 0, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelInfo 频道信息
     * @param pullMode    下拉模式
     * @param newsCount   新闻条数
     * @param refreshMode 下拉刷新or上拉加载更多
     * @param listener    回调接口
     */
    public void loadNewsList(NNFChannelInfo channelInfo, String pullMode,
                             int newsCount, int refreshMode, NNFHttpRequestListener<NNFNews> listener) {
        // Uses the stored location, so callers who never call setLocation send 0 and 0.
        loadNewsList(channelInfo, pullMode, newsCount, refreshMode, longitude, latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelInfo 频道信息
     * @param longitude   经度
     * @param latitude    纬度
     * @param listener    回调接口
     */
    public void loadNewsList(NNFChannelInfo channelInfo, double longitude,
                             double latitude, NNFHttpRequestListener<NNFNews> listener) {
        // Per-call coordinates are passed on; only the count defaults to 10.
        loadNewsList(channelInfo, 10, longitude, latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelInfo 频道信息
     * @param newsCount   新闻条数
     * @param longitude   经度
     * @param latitude    纬度
     * @param listener    回调接口
     */
    public void loadNewsList(NNFChannelInfo channelInfo, int newsCount,
                             double longitude, double latitude,
                             NNFHttpRequestListener<NNFNews> listener) {
        // refreshMode 0 is filled in; the given coordinates are kept.
        loadNewsList(channelInfo, newsCount, 0, longitude,
                latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelInfo 频道信息
     * @param newsCount   新闻条数
     * @param refreshMode 下拉刷新or上拉加载更多
     * @param longitude   经度
     * @param latitude    纬度
     * @param listener    回调接口
     */
    public void loadNewsList(NNFChannelInfo channelInfo, int newsCount,
                             int refreshMode, double longitude, double latitude,
                             NNFHttpRequestListener<NNFNews> listener) {
        // Only pullMode is fixed here, to "f".
        loadNewsList(channelInfo, "f", newsCount, refreshMode, longitude,
                latitude, listener);
    }

    /**
     * 加载某个频道的新闻列表
     *
     * @param channelInfo 频道信息
     * @param newsCount   新闻条数
     * @param refreshMode 下拉刷新or上拉加载更多
     * @param listener    回调接口
     */
    public void loadNewsList(NNFChannelInfo channelInfo, int newsCount,
                             int refreshMode, NNFHttpRequestListener<NNFNews> listener) {
        // Combines pullMode "f" with the stored coordinates, keeping the caller's count and mode.
        loadNewsList(channelInfo, "f", newsCount, refreshMode, longitude, latitude,
                listener);
    }

    /**
     * 加载新闻的详细内容
     *
     * @param imgSizes    新闻图片的尺寸（不再使用）
     * @param infoId      新闻唯一标识（可以在新闻上找到）
     * @param producer    新闻来源（可以在新闻上找到）
     * @param callback 注册监听器
     */
    @Deprecated
    public void loadNewsDetails(String imgSizes, String infoId,
                                String producer, NNFHttpRequestListener<NNFNewsDetails> callback) {
        // imgSizes is dropped; only the id and producer reach the request.
        loadNewsDetails(infoId, producer, callback);
    }

    /**
     * 加载新闻的详细内容
     *
     * @param infoId   新闻唯一标识（可以在新闻上找到）
     * @param producer 新闻来源（可以在新闻上找到）
     * @param listener 注册监听器
     */
    public void loadNewsDetails(String infoId, String producer,
                                final NNFHttpRequestListener<NNFNewsDetails> listener) {
        // Each check logs and returns without invoking the listener, so invalid input yields no
        // callback.
        if (StringEmptyUtil.isNullOrEmpty(infoId)) {
            NNFLogUtil.e(TAG, "infoId不能为null或空串");
            return;
        }

        if (StringEmptyUtil.isNullOrEmpty(producer)) {
            NNFLogUtil.e(TAG, "producer不能为null或空串");
            return;
        }

        if (listener == null) {
            NNFLogUtil.e(TAG, "listener不能为null");
            return;
        }

        // 从缓存中读取新闻详情
        if (NNFConfig.getInstance().isDebugMode()) {
            final String newsId = infoId;
            final NNFNewsDetails details = NewsStoreUtil.loadNewsDetails(
                    this.context, newsId);

            if (details != null) {
                NNFLogUtil.i(TAG, "从缓存中读取新闻详情->" + NNFJsonUtils.toJson(details));

                // A cached article that carries an ad gets its ad reloaded before it is returned.
                // Example: three loaded ads keep only ads.get(0) as adInfo; a null or empty list
                // gives count 0, and details.ad becomes null.
                if (details.ad != null) {
                    // 返回前刷新广告数据
                    AdLoadTask task = new AdLoadTask(
                            details.ad, 1,
                            new AdInfoCallback() {
                                @Override
                                public void onAdInfoLoaded(List<NNFAdInfo> ads) {
                                    int count = ads == null ? 0 : ads.size();
                                    if (count > 0) {
                                        details.ad.adInfo = ads.get(0);
                                    } else {
                                        details.ad = null;
                                    }

                                    // The listener is called from the AdLoadTask callback after
                                    // the refresh, not from within loadNewsDetails.
                                    listener.onHttpSuccessResponse(details);
                                }
                            });
                    task.executeOnExecutor(TaskExecutors.getExecutor());
                } else {
                    listener.onHttpSuccessResponse(details);
                }

                // Returning here means a cache hit never produces a network request; a miss
                // (details null) or caching off falls through to the request below.
                return;
            }
        }

        // 构造请求实例
        NewsDetailsRequest request = new NewsDetailsRequest(
                this.appKey, infoId, producer);
        // NewsDetailsHttpListener wraps the caller's listener; the request carries the app key
        // current at this call.
        request.send(new NewsDetailsHttpListener(listener));
    }

    /**
     * 加载相关新闻
     *
     * @param infoId   新闻唯一标识（可以在新闻上找到）
     * @param infoType 具体类型代码
     * @param listener 注册监听器
     */
    public void loadRelatedNews(String infoId, String infoType,
                                final NNFHttpRequestListener<NNFNews> listener) {
        // infoType is checked first, then infoId, then the listener; each failure logs and returns
        // without a callback.
        if (StringEmptyUtil.isNullOrEmpty(infoType)) {
            NNFLogUtil.e(TAG, "infoType不能为null或空串");
            return;
        }

        if (StringEmptyUtil.isNullOrEmpty(infoId)) {
            NNFLogUtil.e(TAG, "infoId不能为null或空串");
            return;
        }

        if (listener == null) {
            NNFLogUtil.e(TAG, "listener不能为null");
            return;
        }

        // Sends the stored location and the config's user id; related news has no per-call
        // coordinates.
        loadRelatedNewsRequest(this.appKey,
                NNFConfig.getInstance().getUserId(), DeviceInfo.getDeviceId2(context),
                this.longitude, this.latitude, infoId, infoType, listener);
    }

    private void loadRelatedNewsRequest(String appKey, String userId, String deviceId,
                                        double longitude, double latitude,
                                        String infoId, String infoType,
                                        NNFHttpRequestListener<NNFNews> listener) {
        RelatedNewsRequest request = new RelatedNewsRequest(
                appKey, userId, deviceId, longitude, latitude, infoId, infoType);
        // infoType goes to RelatedListHttpListener as well as to the request.
        request.send(new RelatedListHttpListener(infoType, listener));
    }

    /**
     * 举报新闻
     *
     * @param infoId     新闻唯一标识（可以在新闻上找到）
     * @param producer   新闻来源（可以在新闻上找到）
     * @param reportType 举报类型
     * @param content    举报内容
     * @param listener   注册监听器
     */
    public void reportNews(String infoId, String producer, String reportType,
                           String content, final NNFHttpRequestListener<Result> listener) {
        // content is not checked and may be null or empty; only the id, producer and type are
        // required, and the listener is not checked either.
        if (StringEmptyUtil.isNullOrEmpty(infoId)) {
            NNFLogUtil.e(TAG, "infoId不能为null或空串");
            return;
        }

        if (StringEmptyUtil.isNullOrEmpty(producer)) {
            NNFLogUtil.e(TAG, "producer不能为null或空串");
            return;
        }

        if (StringEmptyUtil.isNullOrEmpty(reportType)) {
            NNFLogUtil.e(TAG, "reportType不能为null或空串");
            return;
        }

        reportNewsRequest(this.appKey, infoId, producer, reportType, content,
                listener);
    }

    private void reportNewsRequest(String appKey, String infoId,
                                   String producer, String reportType, String content,
                                   NNFHttpRequestListener listener) {
        ReportNewsRequest request = new ReportNewsRequest(appKey, infoId,
                producer, reportType, content);
        // The caller's listener goes to send() directly, without a response wrapper; the raw
        // parameter type lets the typed listener pass as is.
        request.send(listener);
    }

    /**
     * 登录用户(登录用户不可为空)
     *
     * @param userId userId 用户ID
     */
    public void loginUser(String userId) {
        // Only the tracker's user id is updated here; an empty or null id is refused with a log
        // line.
        if (StringEmptyUtil.isNullOrEmpty(userId)) {
            NNFLogUtil.e(TAG, "userId不能为null或空串");
            return;
        }

        NNFTracker.getInstance(context).updateUserId(userId);
    }

    /**
     * 登出用户
     */
    public void logoutUser() {
        // Logging out stores an empty string, not null, as the tracker's user id.
        NNFTracker.getInstance(context).updateUserId("");
    }

    /**
     * 删除本地缓存的某个新闻详情
     *
     * @param infoId 新闻id
     */
    public void removeNewsDetails(String infoId) {
        if (StringEmptyUtil.isNullOrEmpty(infoId)) {
            NNFLogUtil.e(TAG, "新闻ID不能为空");
            return;
        }

        // Runs on the calling thread, unlike removeTargetNews, whose work is queued to the worker
        // thread.
        NewsStoreUtil.removeNewsDetails(this.context, infoId);
    }

    /**
     * 删除本地缓存的某条新闻
     *
     * @param infoId 新闻ID
     */
    public void removeTargetNews(String infoId) {
        if (StringEmptyUtil.isNullOrEmpty(infoId)) {
            NNFLogUtil.e(TAG, "新闻ID不能为空");
            return;
        }

        // Posted to the worker thread as message code 5 with the id as obj, so the removal happens
        // after this method returns.
        Message message = Message.obtain();
        message.what = 5;
        message.obj = infoId;
        EventDispatcher.getInstance().sendMessage(message);
    }

    /**
     * 删除本地过期缓存的新闻
     */
    public void deleteExpireCachedNews() {
        // Delegates with a null listener, so no completion listener is given to ClearCacheTask.
        deleteExpireCachedNews(null);
    }

    /**
     * 删除本地过期缓存的新闻
     *
     * @param listener 清除缓存的Callback
     */
    public void deleteExpireCachedNews(NNFClearCacheListener listener) {
        // Mode 3 goes to ClearCacheTask for the expired-only cleanup; deleteAllCachedNews passes
        // 2. The work runs on the shared executor and this method returns at once.
        int mode = 3;
        new ClearCacheTask(mode, listener)
                .executeOnExecutor(TaskExecutors.getExecutor());
    }

    /**
     * 删除所有本地缓存的新闻
     *
     * @param listener 清除缓存的Callback
     */
    public void deleteAllCachedNews(NNFClearCacheListener listener) {
        int mode = 2;
        new ClearCacheTask(mode, listener)
                .executeOnExecutor(TaskExecutors.getExecutor());
    }

    /**
     * 获取缓存新闻大小
     *
     * @return 文件与数据库缓存大小之和
     */
    public long getCacheSize() {
        // Both sizes are read on the calling thread. Example: a file size of 1,200 and a database
        // size of 4,096 give 5,296, and all three values are logged.
        long fileSize = NewsStoreUtil.getCacheSize(this.context);
        long databaseSize = DataCache.getInstance(this.context).getDatabaseSize();
        long result = fileSize + databaseSize;
        NNFLogUtil.i(TAG, "文件缓存大小->" + fileSize);
        NNFLogUtil.i(TAG, "数据库缓存大小->" + databaseSize);
        NNFLogUtil.i(TAG, "文件 + 数据库缓存大小->" + result);
        return result;
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        return DeviceInfo.getDeviceId2(context);
    }

    /**
     * 获取SDK的当前版本
     */
    public String getSDKVersion() {
        return DeviceInfo.getSdkVersion();
    }

    /**
     * 获取APIBaseUrl
     */
    public String getApiBaseUrl() {
        return NNFConfig.getInstance().getApiServerUrl();
    }

    /**
     * 处理广告点击
     *
     * @param adInfo 广告信息
     * @param view   广告所在的View
     */
    @Deprecated
    public void onAdClicked(NNFAdInfo adInfo, View view) {
        // Null arguments are ignored; otherwise the ad object reports the click and opens its
        // landing page itself.
        if (adInfo == null || view == null) {
            return;
        }

        adInfo.reportAdClickAndOpenLandingPage(view);
    }

    /**
     * 读取缓存的新闻
     *
     * @param channelId 频道ID
     * @return 新闻列表
     * @deprecated 推荐使用 {@link #readCachedNews(NNFChannelInfo, NNFHttpRequestListener)} 从本地读取缓存的新闻
     */
    @Deprecated
    public NNFNews readCachedNews(String channelId) {
        // An invalid id logs and returns null rather than an empty NNFNews.
        if (StringEmptyUtil.isNullOrEmpty(channelId)) {
            NNFLogUtil.e(TAG, "channelId不能为null或空串");
            return null;
        }

        NNFChannelInfo channelInfo = new NNFChannelInfo();
        channelInfo.channelId = channelId;
        return readCachedNews(channelInfo);
    }

    /**
     * 读取缓存的新闻
     *
     * @param channelInfo 频道信息
     * @return 新闻列表
     * @deprecated 推荐使用 {@link #readCachedNews(NNFChannelInfo, NNFHttpRequestListener)} 从本地读取缓存的新闻
     */
    @Deprecated
    public NNFNews readCachedNews(NNFChannelInfo channelInfo) {
        if (channelInfo == null || StringEmptyUtil.isNullOrEmpty(channelInfo.channelId)) {
            NNFLogUtil.e(TAG, "channelId不能为null或空串");
            return null;
        }

        // Reads on the calling thread: banners and tops come from NewsStoreUtil by type, the
        // regular list from DataCache by channel, and a new NNFNews is returned even when all
        // three reads find nothing.
        NNFNews news = new NNFNews();
        String channelId = channelInfo.channelId;
        news.banners = NewsStoreUtil.loadNewsList(this.context,
                Constants.bannerType, channelId);
        news.tops = NewsStoreUtil.loadNewsList(this.context,
                Constants.topType, channelId);
        news.infos = DataCache.getInstance(this.context).getNews(channelInfo);
        return news;
    }

    /**
     * 读取缓存的新闻
     *
     * @param channelInfo 频道信息
     * @param callback    查询结果回调
     */
    public void readCachedNews(NNFChannelInfo channelInfo,
                               NNFHttpRequestListener<NNFNews> callback) {
        // The callback is checked before the channel, the reverse of the synchronous version;
        // either failure logs and returns without a callback.
        if (callback == null) {
            NNFLogUtil.e(TAG, "listener不能为null");
            return;
        }

        if (channelInfo == null || StringEmptyUtil.isNullOrEmpty(channelInfo.channelId)) {
            NNFLogUtil.e(TAG, "channelId不能为null或空串");
            return;
        }

        // ChannelNewsTask does the reads on the shared executor and reports through the callback.
        ChannelNewsTask task = new ChannelNewsTask(channelInfo, callback);
        task.executeOnExecutor(TaskExecutors.getExecutor());
    }

    /**
     * 读取缓存的频道列表
     *
     * @return 频道列表
     * @deprecated 推荐使用 {@link #readCachedChannels(NNFHttpRequestListener)} 从本地读取缓存的频道列表
     */
    @Deprecated
    public NNFChannels readCachedChannels() {
        NNFChannels channels = new NNFChannels();
        NNFChannelInfo[] cachedChannels = NewsStoreUtil.loadChannels(this.context);
        // Never returns a null array: a missing cache gives an empty one, so callers can iterate
        // without a null check.
        channels.channels = cachedChannels == null ? new NNFChannelInfo[0] : cachedChannels;
        return channels;
    }

    /**
     * 读取缓存的频道列表
     */
    public void readCachedChannels(NNFHttpRequestListener<NNFChannels> callback) {
        if (callback == null) {
            NNFLogUtil.e(TAG, "listener不能为null");
            return;
        }

        // ChannelsTask loads the stored channels on the shared executor and reports through the
        // callback.
        ChannelsTask task = new ChannelsTask(callback);
        task.executeOnExecutor(TaskExecutors.getExecutor());
    }

    /**
     * 获取appKey
     *
     * @return APP Key
     */
    public String getAppKey() {
        return this.appKey;
    }

    /**
     * 获取AppSecret
     *
     * @return APP Secret
     */
    public String getAppSecret() {
        return this.appSecret;
    }

    /**
     * 读取频道缓存的上次刷新时间
     *
     * @param channelId 频道ID
     * @return 毫秒数
     */
    public long readLastRefreshTime(String channelId) {
        // An invalid id logs and returns 0 instead of querying DataCache.
        if (StringEmptyUtil.isNullOrEmpty(channelId)) {
            NNFLogUtil.e(TAG, "channelId不能为null或空串");
            return 0;
        }

        return DataCache.getInstance(this.context).getLastRefreshTime(channelId);
    }

    /**
     * 写新闻阅读状态
     *
     * @param newsId     新闻ID
     * @param readStatus 0为未读，1为已读
     */
    public void writeReadStatus(String newsId, int readStatus) {
        // Example: readStatus 2 logs and returns. A valid pair is boxed into a Pair and posted as
        // message code 1, so the write happens on the worker thread after this method returns.
        if (StringEmptyUtil.isNullOrEmpty(newsId)) {
            NNFLogUtil.e(TAG, "infoId不能为null或空串");
            return;
        }

        if (readStatus != 0 && readStatus != 1) {
            NNFLogUtil.e(TAG, "readStatus只能取0或1");
            return;
        }

        Message msg = EventDispatcher.getInstance().obtainMessage(1,
                new Pair<>(newsId, readStatus));
        EventDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * Counts activities between onActivityStarted and onActivityStopped to tell when the whole
     * app, not one screen, moves to the foreground or background.
     */
    private static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        private static final String TAG = "LifecycleCallbacks";

        /**
         * Changed only from lifecycle callbacks, which Android delivers on the main thread, so the
         * plain int is not synchronized.
         */
        private int startedCount = 0;

        /**
         * Holds the context passed in by the SDK constructor, which is the application context.
         */
        private Context context;

        public ActivityLifecycleTracker(Context ctx) {
            this.context = ctx;
        }

        /**
         * Left empty: only start and stop change the count.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: A starts (1, resume), B starts (2), A stops (1), B stops (0, pause). Moving
            // between activities keeps the count above 0 because the next one starts before the
            // previous one stops, so no pause and resume pair fires.
            ++startedCount;
            if (startedCount == 1) {
                // 应用切换到了前台
                NNFTracker.getInstance(context).resume();
                NNFLogUtil.d(TAG, "The app comes to the foreground");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the drop to exactly 0 pauses tracking; the matching rise to 1 in
            // onActivityStarted resumes it.
            --startedCount;
            if (startedCount == 0) {
                // 应用切换到了后台
                NNFTracker.getInstance(context).pause();
                NNFLogUtil.d(TAG, "The app enters into the background");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }
    }
}
