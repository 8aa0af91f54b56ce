/*
 * Holds shared settings for the SDK: cache and type limits, feed list keys, ad source names,
 * server base URLs for each environment, and defaults read by NNFConfig and the task classes.
 */
package com.netease.youliao.newsfeeds.core;

public class Constants {

    public static final int maxCacheSize = 10000;
    public static final int typeTopLimit = 4;
    public static final int modeNone = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    // 缓存区分字段
    public static String cacheKeyPrefix = "NNFData@";
    /**
     * Fields without final, such as this one and the type keys below, are public mutable statics,
     * so any code can reassign them for the whole process.
     */
    public static int typeNormal = 1;
    public static int typeSpecial = 2;
    public static int debugLevel = 0;
    public static int sdkLevel = 1;
    public static String infoType = "infos";
    /**
     * bannerType and topType are the list keys ChannelNewsTask passes to
     * NewsStoreUtil.loadNewsList to load a channel's banners and tops.
     */
    public static String bannerType = "banners";
    public static String topType = "tops";
    public static final String gdtSource = "gdt";
    public static final String inmobiSource = "inmobi";
    public static final String ytgSource = "ytg";
    // 客户端标识
    public static final String platformName = "Android";
    // 数据库名称
    public static final String databaseName = "newsfeeds_sdk.sqlite";
    // 后台地址
    public static final String apiServerUrl = "https://prod.newsfeeds.example/api-server/";
    /**
     * The URLs above and after it line up with NNFConfig environments 0 (production), 1 (pre)
     * and 3 (alt). Environment 2 (SERVER_DEV) takes its URLs from the nnf_*_server_url settings
     * (res/values/feeds.xml); the backup URLs are not called.
     */
    public static final String apiServerPreUrl = "http://pre.newsfeeds.example/api-server-pre/";
    public static final String apiServerBackupUrl = "http://203.0.113.28:8080/api-server/";
    public static final String apiServerHzUrl = "https://alt.newsfeeds.example/api-server/";
    // 投递地址
    public static final String dataServerUrl = "https://prod.newsfeeds.example/data/";
    public static final String dataServerPreUrl = "http://pre.newsfeeds.example/data-server-pre/data/";
    public static final String dataServerBackupUrl = "http://203.0.113.27:8090/data/";
    public static final String dataServerHzUrl = "https://alt.newsfeeds.example/data/";
    // 广告地址
    public static final String adServerUrl = "https://prod.newsfeeds.example/ad/";
    public static final String adServerBackupUrl = "http://203.0.113.27:8088/";
    public static final String adServerHzUrl = "https://alt.newsfeeds.example/ad/";
    // 环境类型
    public static final int defaultEnvironment = 0;
    // 文章类型
    public static String articleType = "article";
    // 美图类型
    public static String picsetType = "picset";
    // 视屏类型
    public static String videoType = "video";
    // 广告类型
    public static String adType = "ad";

    public static int defaultNewsType = 2;
    public static int defaultChannelType = 1;
    public static int defaultState = 0;
    public static int refreshState = 1;

}
