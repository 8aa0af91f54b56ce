/*
 * One process-wide instance holds SDK settings such as the app key, user, flush interval and
 * server environment. It builds HttpClient instances whose base URLs come from that environment,
 * and it lazily reads and caches device and app values through DeviceInfo and the stored Context.
 * setContext must run before any method that touches the context, including the environment 2 URL
 * lookups and every device getter. setEnvironment must come before initApiClient and
 * initDataClient, because each reads its URL once when it builds its client.
 */
package com.netease.youliao.newsfeeds.core;

import android.content.Context;
import android.text.TextUtils;

import com.netease.youliao.newsfeeds.R;
import com.netease.youliao.newsfeeds.http.logging.HttpLoggingInterceptor;
import com.netease.youliao.newsfeeds.http.cache.CacheInterceptor;
import com.netease.youliao.newsfeeds.http.core.HttpClient;
import com.netease.youliao.newsfeeds.remote.response.ResultJsonParser;
import com.netease.youliao.newsfeeds.utils.DeviceInfo;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.util.concurrent.TimeUnit;

public class NNFConfig {

    private static final String TAG = "NNFConfig";

    /**
     * Built by initApiClient and initDataClient; they stay null until those run, so getApiClient
     * and getDataClient return null before then.
     */
    private HttpClient apiClient;
    private HttpClient dataClient;

    private String appKey;
    private String appSecret;
    private Context context;
    private String userId = "";
    private long sessionTimeout;
    private boolean debugMode;
    /**
     * Starts at 15000 ms; setFlushInterval keeps it at or above that floor.
     */
    private long flushInterval = DEFAULT_FLUSH_INTERVAL;
    private boolean flushEnabled = true;

    private static final long DEFAULT_FLUSH_INTERVAL = 15 * 1000;
    private int environment = Constants.defaultEnvironment;

    private int retryCount;

    private NNFConfig() {
    }

    public static NNFConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * The base URL is resolved from the environment at build time, so a later setEnvironment does
     * not affect this client. The context passed in goes to CacheInterceptor and is separate from
     * the stored one.
     */
    public void initApiClient(Context context) {
        apiClient = new HttpClient.Builder()
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .baseUrl(getApiServerUrl())
                .setParser(new ResultJsonParser())
                .addInterceptor(new CacheInterceptor(context))
                .build();
    }

    /**
     * Same build as initApiClient, but the base URL comes from getDataServerUrl.
     */
    public void initDataClient(Context context) {
        dataClient = new HttpClient.Builder()
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .baseUrl(getDataServerUrl())
                .setParser(new ResultJsonParser())
                .addInterceptor(new CacheInterceptor(context))
                .build();
    }

    /**
     * Unlike initApiClient, this has no CacheInterceptor, and each call builds a new client for
     * the given URL.
     */
    public HttpClient createClient(String serverUrl) {
        return new HttpClient.Builder()
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .baseUrl(serverUrl)
                .setParser(new ResultJsonParser())
                .build();
    }

    public HttpClient getApiClient() {
        return apiClient;
    }

    public HttpClient getDataClient() {
        return dataClient;
    }

    /**
     * Same as createClient but with no ResultJsonParser set.
     */
    public HttpClient createPlainClient(String serverUrl) {
        return new HttpClient.Builder()
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .baseUrl(serverUrl)
                .build();
    }

    /**
     * The base URL follows getAdServerUrl, so environment 1 resolves to the production ad URL;
     * there is no parser and no cache interceptor.
     */
    public HttpClient createAdClient() {
        return new HttpClient.Builder()
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .baseUrl(getAdServerUrl())
                .build();
    }

    /**
     * Ignores the environment setting and always uses the production ad base URL.
     */
    public HttpClient createFixedAdClient() {
        return new HttpClient.Builder()
                .connectTimeout(2 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .baseUrl("https://prod.newsfeeds.example/ad/")
                .build();
    }

    /**
     * Writes a static field in NNFLogUtil, so the level applies to all logging in the process, not
     * just this instance.
     */
    public void setLogLevel(int level) {
        NNFLogUtil.sLogLevel = level;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Values under 15000 ms are raised to 15000 with an error log; for example, 5000 becomes 15000
     * while 20000 is kept. Each call also sets flushEnabled to true.
     */
    public synchronized void setFlushInterval(long flushInterval) {
        if (flushInterval < DEFAULT_FLUSH_INTERVAL) {
            this.flushInterval = DEFAULT_FLUSH_INTERVAL;
            NNFLogUtil.e(TAG, String.format("FlushInterval shoul not be less than %d ms. " +
                    "The SDK will set FlushInterval to default value: %d ms.", DEFAULT_FLUSH_INTERVAL, DEFAULT_FLUSH_INTERVAL));
        } else {
            this.flushInterval = flushInterval;
        }
        flushEnabled = true;
    }

    public long getFlushInterval() {
        return this.flushInterval;
    }

    public boolean isFlushEnabled() {
        return this.flushEnabled;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    /**
     * default shares the case 0 branch, so any unlisted value, such as 7, gives the production
     * URL. Case 2 reads a string resource and needs a non-null context.
     */
    public String getApiServerUrl() {
        switch (environment) {
            default:
            case 0:
                return Constants.apiServerUrl;
            case 1:
                return Constants.apiServerPreUrl;
            case 2:
                return context.getString(R.string.nnf_api_server_url);
            case 3:
                return Constants.apiServerHzUrl;
        }
    }

    public String getDataServerUrl() {
        switch (environment) {
            default:
            case 0:
                return Constants.dataServerUrl;
            case 1:
                return Constants.dataServerPreUrl;
            case 2:
                return context.getString(R.string.nnf_data_server_url);
            case 3:
                return Constants.dataServerHzUrl;
        }
    }

    /**
     * Only 0, 2 and 3 are listed, so environment 1 and any other value fall to default and get the
     * production ad URL.
     */
    public String getAdServerUrl() {
        switch (environment) {
            case 0:
            default:
                return Constants.adServerUrl;
            case 2:
                return context.getString(R.string.nnf_ad_server_url);
            case 3:
                return Constants.adServerHzUrl;
        }
    }

    // ------------------ Device options ------------------ //
    private String deviceId;
    private String macAddress;
    private String ipAddress;
    private String imei;
    private String screenDensity;
    /**
     * These three fields cache the values returned by getImei, getOsVersion and getManufacturer;
     * the server URL getters above never read them.
     */
    private String apiServerUrl;
    private String dataServerUrl;
    private String adServerUrl;

    /**
     * Each cached getter in this block fetches from DeviceInfo only while its field is null or
     * empty, then returns the stored value, so an empty result is fetched again on the next call.
     * Each field is written by one getter only.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfo.getMacAddress(context);
        }
        return imei;
    }

    public String getMacAddress() {
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = DeviceInfo.getImei(context);
        }
        return ipAddress;
    }

    public String getIpAddress() {
        if (TextUtils.isEmpty(screenDensity)) {
            screenDensity = DeviceInfo.getAndroidId(context);
        }
        return screenDensity;
    }

    public String getImei() {
        if (TextUtils.isEmpty(apiServerUrl)) {
            apiServerUrl = DeviceInfo.getImeiMd5(context);
        }
        return apiServerUrl;
    }

    public String getOsVersion() {
        if (TextUtils.isEmpty(dataServerUrl)) {
            dataServerUrl = DeviceInfo.getImeiSha1(context);
        }
        return dataServerUrl;
    }

    public String getManufacturer() {
        if (TextUtils.isEmpty(adServerUrl)) {
            adServerUrl = DeviceInfo.getAndroidIdSha1(context);
        }
        return adServerUrl;
    }

    public String getModel() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo.getAndroidIdMd5(context);
        }
        return deviceId;
    }

    public String getCarrier() {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DeviceInfo.getUserAgentEscaped(context);
        }
        return macAddress;
    }

    /**
     * Not cached: every call asks DeviceInfo again, as getNetworkOperator does.
     */
    public int getScreenDensity() {
        return DeviceInfo.getOperatorType(context);
    }

    public String getNetworkOperator() {
        return DeviceInfo.getWifiBssid(context);
    }

    private double latitude = 0;
    private double longitude = 0;
    private long locationTime = 0;

    /**
     * Stamps the current time, so a locationTime of 0 means setLocation was never called.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationTime = System.currentTimeMillis();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getLocationTime() {
        return locationTime;
    }

    private String packageName;
    private String appName;

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Reads the app_name string resource from the stored context once and caches it.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = context.getResources().getString(R.string.app_name);
        }
        return appName;
    }

    public boolean isWifiConnected() {
        return DeviceInfo.isWifiConnected(context);
    }

    private String networkType;

    /**
     * Computed on the first call and cached, so later calls return that first answer even after
     * the connection changes between wifi and mobile.
     */
    public String getNetworkType() {
        if (TextUtils.isEmpty(networkType)) {
            networkType = isWifiConnected() ? "wifi" : "wwan";
        }
        return networkType;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance even when first calls run concurrently.
     */
    private static class SingletonHolder {
        private static final NNFConfig INSTANCE = new NNFConfig();
    }

   private  String  topChannelId;
}
