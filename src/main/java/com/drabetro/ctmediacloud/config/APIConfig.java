/*
 * Holds the fixed interface name strings for the CMS server as public static final constants, and
 * nothing is computed at run time. Most values are single lower-case words, while a few begin with
 * app and a slash. Because these are compile-time constants, the compiler copies their values into
 * each class that uses them, so a changed value takes effect there only after that class is
 * rebuilt.
 */
package com.drabetro.ctmediacloud.config;

public class APIConfig {
    public static final String API_BASE_URL = "";

    public static final String API_CTMEDIA = "ctmedia";
    public static final String API_GOVMEDIA = "govmedia";

    /**
     * 初始化接口路径
     */
    public static final String API_START = "start";

    /**
     * 管政务
     */
    public static final String API_GOVERMENT_GETMENU = "app/govaffairs";

    /**
     * 政务接口
     */
    public static final String API_POLITICAL = "political";

    /**
     * 天气接口
     */
    public static final String API_WEATHER = "weather";

    /**
     * 天气城市接口
     */
    public static final String API_CITY = "weathercity";

    /**
     * 系统配置接口名称
     */
    public static final String API_PROPERTY = "property";

    /**
     * 初始化接口缓存路径
     */
    public static final String API_START_CACHE = "cache";

    public static final String API_FEEDBACK = "feedback";

    /**
     * 文章(新闻)接口名称
     */
    public static final String API_ARTICLE_DETAIL = "article";

    /**
     * 专题接口名称
     */
    public static final String API_SPECIAL_DETAIL = "special";
    /**
     * Holds the same special string as API_SPECIAL_DETAIL above. The two are separate constants,
     * so changing one leaves the other as it is.
     */
    public static final String API_SPECIAL = "special";

    /**
     * 直播接口名称
     */
    public static final String API_LIVE_DETAIL = "live";

    /**
     * 图集接口名称
     */
    public static final String API_GALLERY_DETAIL = "gallery";

    /**
     * 链接接口名称
     */
    public static final String API_LINK_DETAIL = "link";

    /**
     * 音频接口名称
     */
    public static final String API_AUDIO_DETAIL = "audio";

    /**
     * 视频接口名称
     */
    public static final String API_VIDEO_DETAIL = "video";


    /**
     * 分享接口
     */
    public static final String API_SHARE = "share";

    /**
     * 会员接口名称
     */
    public static final String API_MEMBER = "member";

    /**
     * 投稿接口
     */
    public static final String API_CONTRIBUTE = "contribute";

    public static final String API_CREDIT = "credit";

    /**
     * This value, together with API_GOVERMENT_GETMENU, API_INVITE, API_TWOWEI, API_POLITICS and
     * API_INTEFARLMALL, is one of the six that contain a slash, so each is two segments rather
     * than one word.
     */
    public static final String API_SUBSCRIBE = "app/subscribe";

    /**
     * 电台的接口名称
     */
    public static final String API_TV_BROADCAST = "streamradio";

    public static final String API_INVITE = "app/invited";

    /**
     * 评论接口名称
     */
    public static final String API_COMMENT = "comment";


    /**
     * comment doDigg接口名称
     */
    public static final String API_NEWS_DIGG = "digg";

    /**
     * 微博接口
     */
    public static final String API_TWOWEI = "app/twowei";

    /**
     * 微信接口
     */
    public static final String API_YOULIAO = "youliao";

    /**
     * 稿件发布接口
     */
    public static final String API_POSTER = "poster";

    /**
     * API_SEARCHA below and ModuleConfig.MODULE_SEARCH hold the same search string, but each is
     * its own constant.
     */
    public static final String API_SEARCH = "search";

    /**
     *  网络直播接口名称
     */
    public static final String API_PLAYER = "player";

    /**
     *  PPTV接口名称
     */
    public static final String API_MOVIE_PPTV = "pptv";

    /**
     * 转码接口名称
     */
    public static final String API_STREAM = "stream";
    public static final String API_JSSDK_UPLOAD = "upload";
    public static final String API_UPLOADQUERY = "uploadquery";

    /**
     * These two equal ModuleConfig.MODULE_SERVICE and MODULE_RELATED but are kept apart, so each
     * must be changed on its own.
     */
    public static final String API_SERVICE = "service";
    public static final String API_RELATED = "related";
    /**
     * The value, menudata, does not follow the constant's name, so trace its use by value.
     */
    public static final String API_NEWS_LIST = "menudata";

    /**
     * The same report string is also ModuleConfig.MODULE_COMMENT_REPORT.
     */
    public static final String API_REPORT = "report";
    public static final String API_SEARCHA = "search";

    /**
     * 政务平台接口
     */
    public static final String API_POLITICS = "app/politics";
    /**
     * 统计接口
     */
    public static final String API_STAT = "stat";

    public static final String API_IMPORTANT_NEWS_PUSH = "pushlog";

    /**
     * 积分商城
     */
    public static final String API_INTEFARLMALL = "app/mall";
    /**
     * 幻灯接口名称
     */
    public static final String API_SLIDE_NEWS = "contentslide";

}
