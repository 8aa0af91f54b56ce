/*
 * Holds one process-wide UI SDK configuration, created through the nested Builder. The Builder
 * checks the context, app key and secret, then builds the instance. Construction sets the global
 * log level and builds the core NNewsFeedsSDK with the same key, secret, cache time, cache count,
 * log level and server type. The cache flag and the auto-refresh interval stay on this object
 * only. getInstance just returns whatever the first successful build stored, and later builds
 * return that same instance without applying their own settings.
 */
package com.netease.youliao.newsfeeds.ui.core;

import android.content.Context;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p/>
 * 新闻流UI SDK的入口类
 * <p/>
 * 用于初始化和维护全局上下文对象(Context)和内存缓存上限等
 */
public class NNewsFeedsUISDK
{
    private static final String TAG = "NNewsFeedsUISDK";

    /**
     * Volatile so the double-checked locking in Builder.build publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NNewsFeedsUISDK sInstance;

    private final Context mContext;
    private final int mLogLevel;
    private String mAppKey;
    private String mAppSecret;
    private boolean isCacheEnabled;
    private long mMaxCacheTime;
    private int mMaxCacheCount;
    private int mServerType;
    public long mAutoRefreshInterval;

    private NNewsFeedsUISDK()
    {
        this(new Builder());
    }

    private NNewsFeedsUISDK(Builder builder)
    {
        // Keeping the application context means the static instance holds no reference to a
        // shorter-lived Activity passed to the Builder.
        mContext = builder.mContext.getApplicationContext();
        mAppKey = builder.mAppKey;
        mAppSecret = builder.mAppSecret;
        mLogLevel = builder.mLogLevel;
        isCacheEnabled = builder.isCacheEnabled;
        mMaxCacheTime = builder.mMaxCacheTime;
        mMaxCacheCount = builder.mMaxCacheCount;
        mAutoRefreshInterval = builder.mAutoRefreshInterval;
        mServerType = builder.mServerType;

        // The log level is set globally here, before the core SDK is built from the same value.
        NNFLogUtil.sLogLevel = mLogLevel;
        NNewsFeedsSDK.Builder sdkbBuilder = new NNewsFeedsSDK.Builder();
        // The object returned by the core Builder's build is not kept; this class only forwards
        // its settings to it.
        sdkbBuilder.setAppKey(mAppKey)
                .setAppSecret(mAppSecret)
                .setContext(mContext)
                .setMaxCacheTime(mMaxCacheTime)
                .setMaxCacheNum(mMaxCacheCount)
                .setLogLevel(mLogLevel)
                .setServerType(mServerType)
                .build();
    }

    /**
     * Returns null until a Builder.build call has succeeded; it logs a warning instead of
     * throwing, so callers must handle null.
     */
    public static NNewsFeedsUISDK getInstance()
    {
        if (sInstance == null)
        {
            NNFLogUtil.w(TAG, "UI SDK还未初始化呢，请先通过 NNewsFeedsUISDK.Builder 进行初始化");
        }

        return sInstance;
    }

    /**
     * 配置信息由NNewsFeedsUISDK.Builder设置
     */
    public static final class Builder
    {
        private Context mContext = null;
        private String mAppKey = null;
        private String mAppSecret = null;
        /**
         * Stays Integer.MAX_VALUE unless setLogLevel is called; the value is copied to
         * NNFLogUtil.sLogLevel and to the core SDK.
         */
        private int mLogLevel = Integer.MAX_VALUE;

        private boolean isCacheEnabled = true;
        /**
         * 86400000 ms = 24 h × 60 min × 60 s × 1000 ms.
         */
        private long mMaxCacheTime = 86400000; // 缓存一天
        private int mMaxCacheCount = 60; // 默认最大的缓存数量
        /**
         * 3600000 ms = 60 min × 60 s × 1000 ms; it is copied into the instance's public
         * mAutoRefreshInterval.
         */
        public long mAutoRefreshInterval = 3600000; //频道自动刷新数据间隔时间，默认一小时
        private int mServerType = 0;

        public Builder()
        {

        }

        /**
         * Copies an existing instance's settings, except mAutoRefreshInterval, which keeps the
         * one-hour default.
         */
        public Builder(NNewsFeedsUISDK uisdk)
        {
            mContext = uisdk.mContext.getApplicationContext();
            mAppKey = uisdk.mAppKey;
            mAppSecret = uisdk.mAppSecret;
            mLogLevel = uisdk.mLogLevel;

            isCacheEnabled = uisdk.isCacheEnabled;
            mMaxCacheTime = uisdk.mMaxCacheTime;
            mMaxCacheCount = uisdk.mMaxCacheCount;
            mServerType = uisdk.mServerType;
        }

        public Builder setContext(Context context)
        {
            mContext = context;
            return this;
        }

        public Builder setAutoRefreshInterval(long autoRefreshInterval)
        {
            this.mAutoRefreshInterval = autoRefreshInterval;
            return this;
        }

        /**
         * 为App分配的开发者标识，注意要与appsecret对应
         *
         * @param appKey String
         * @return
         */
        public Builder setAppKey(String appKey)
        {
            mAppKey = appKey;
            return this;
        }

        public Builder setLogLevel(int logLevel)
        {
            mLogLevel = logLevel;
            return this;
        }

        /**
         * 与appkey对应的密钥，注意保密
         *
         * @param appSecret String
         * @return
         */
        public Builder setAppSecret(String appSecret)
        {
            mAppSecret = appSecret;
            return this;
        }

        /**
         * 是否开启缓存
         *
         * @param isCacheEnabled true开启(默认) false不开启
         * @return
         */
        public Builder setCacheEnabled(boolean isCacheEnabled)
        {
            this.isCacheEnabled = isCacheEnabled;
            return this;
        }

        /**
         * 缓存的过期时间，单位：毫秒（默认时间：24小时）。
         * 如：setMaxCacheTime(86400000)，表示缓存最大保存的时间是24小时
         *
         * @param maxCacheTime 单位：毫秒
         * @return
         */
        public Builder setMaxCacheTime(long maxCacheTime)
        {
            this.mMaxCacheTime = maxCacheTime;
            return this;
        }

        /**
         * 设置缓存的最大数量
         *
         * @param maxCacheCount int
         * @return
         */
        public Builder setMaxCacheNum(int maxCacheCount)
        {
            this.mMaxCacheCount = maxCacheCount;
            return this;
        }

        /**
         * 设置服务器类型
         * @param serverType int
         * @return
         */
        public Builder setServerType(int serverType)
        {
            this.mServerType = serverType;
            return this;
        }

        /**
         * Checks run in order: context, then app key, then secret, and the first failure logs an
         * error and returns null. On success, the first built instance wins; for example, a second
         * build with a different key still returns the original instance.
         */
        public NNewsFeedsUISDK build()
        {
            if (null == mContext)
            {
                NNFLogUtil.e(TAG, "Context cannot be null!");
                return null;
            }

            if (null == mAppKey || mAppKey.isEmpty())
            {
                NNFLogUtil.e(TAG, "AppKey cannot be null or empty!");
                return null;
            }

            if (null == mAppSecret || mAppSecret.isEmpty())
            {
                NNFLogUtil.e(TAG, "AppSecret cannot be null or empty!");
                return null;
            }

            // The outer check skips locking once the instance exists, and the inner check stops
            // two threads that both passed the outer check from each constructing an instance.
            if (null == sInstance)
            {
                synchronized (NNewsFeedsUISDK.class)
                {
                    if (null == sInstance)
                    {
                        sInstance = new NNewsFeedsUISDK(this);
                    }
                }
            }

            return sInstance;
        }
    }

    private String jsonStr(Map<String, Object> map)
    {
        return new JSONObject(map).toString();
    }
}
