/*
 * Holds the module name strings as public static final constants. Every value is a lower-case word
 * with no slash or separator, unlike some values in APIConfig. Some names do not match their
 * values: MODULE_MY_FEEDBACK is get and MODULE_FQAPOST is faqpost, so trace uses by value. Being
 * compile-time constants, the values are copied into each class that uses them and change there
 * only when that class is rebuilt. Several strings repeat APIConfig values, but each constant
 * stands alone.
 */
package com.drabetro.ctmediacloud.config;

/**
 * Only constants live here, and the class keeps no state.
 */
public class ModuleConfig {
    /**
     * This constant and the next use the prefix MOUDLE_, so a search for MODULE_ does not find
     * them. Its value, start, equals APIConfig.API_START.
     */
    public static final String MOUDLE_START = "start";

    /**
     * historylist is a different string from the history value of MODULE_HISTORY further down.
     */
    public static final String MOUDLE_HISTORY_LIST = "historylist";

    /*
     * 公共（和服务器交互name值）
     */
    public static final String MODULE_CACHE = "cache";
    /**
     * From here to MODULE_CANCEL_COLLECTION the values are plain words. MODULE_SEARCH,
     * MODULE_DIGG, MODULE_COMMENT, MODULE_SHARE, MODULE_RELATED and MODULE_SERVICE hold the same
     * strings as their APIConfig counterparts, and MODULE_CACHE equals API_START_CACHE.
     */
    public static final String MODULE_ADVDETAIL = "advdetail";
    public static final String MODULE_SEARCH = "search";
    /**
     * MODULE_GROUPLIST and MODULE_GROUP differ only by the list suffix.
     */
    public static final String MODULE_GROUPLIST = "grouplist";
    public static final String MODULE_GROUP = "group";
    public static final String MODULE_NEWCOM = "newcom";
    public static final String MODULE_PRAISE = "praise";
    public static final String MODULE_DIGG = "digg";
    public static final String MODULE_COMMENT = "comment";
    /**
     * collection, collected, cancelcollection and mycollection further down are four separate
     * values.
     */
    public static final String MODULE_COLLECTION = "collection";
    public static final String MODULE_COLLECTED = "collected";
    public static final String MODULE_SHARE = "share";
    public static final String MODULE_SIGN = "sign";
    public static final String MODULE_RELATED = "related";
    public static final String MODULE_SERVICE = "service";
    public static final String MODULE_BRAND = "brand";
    public static final String MODULE_LBS = "lbs";
    public static final String MODULE_CONFIG = "config";
    public static final String MODULE_CANCEL_COLLECTION = "cancelcollection";


    /**
     * This constant has no MODULE_ prefix, and its value is home.
     */
    public static final String POLITICIAN_HOME = "home";
    /**
     * 发布问政
     */
    public static final String MODULE_PUBLISH = "publish";
    /**
     * 问答列表
     */
    public static final String MODULE_FAQLIST = "faqlist";

    /**
     * 留言提交反馈
     */
    public static final String MODULE_FAQ = "faq";
    /**
     * 我的回复列表
     */
    public static final String MODULE_MY_FEEDBACK = "get";
    /**
     * 反馈状态
     */
    public static final String MODULE_FEEDBACK_TYPE = "type";

    /**
     * 回复列表
     */
    public static final String MODULE_SUMMARY = "summary";


    // 内容相关
    public static final String MODULE_MENU = "menu";
    /**
     * common here is a different string from mycommon further down.
     */
    public static final String MODULE_PAGE = "page";
    public static final String MODULE_COMMON = "common";
    public static final String MODULE_CONTENT_LIST = "contentlist";
    public static final String MODULE_DATALIST = "datalist";
    /**
     * The name says MY_LINKS, but the value is just links.
     */
    public static final String MODULE_MY_LINKS = "links";
    public static final String MODULE_WHOLEVIDEO = "wholevideo";
    public static final String MODULE_FOLLOW = "follow";
    /**
     * The value is the bare word delete, with nothing tying it to comments in the string itself.
     */
    public static final String MODULE_COMMENT_DELETE = "delete";
    /**
     * The name is spelled ALTAS, while the value is atlas.
     */
    public static final String MODULE_ALTAS = "atlas";
    /**
     * The value equals APIConfig.API_STAT.
     */
    public static final String MODULE_STAT = "stat";
    public static final String MODULE_VMS = "vms";
    public static final String MODULE_VERTICAL = "vertical";
    public static final String MODULE_CREATE = "create";
    public static final String MODULE_POST="post";
    public static final String MODULE_DETAIL = "detail";
    /**
     * 投稿
     */
    public static final String MODULE_CONTENT = "content";
    public static final String MODULE_FILTER = "filter";
    public static final String MODULE_SENSITIVE = "sensitive";
    /**
     * reply, support and report carry no comment prefix in their values, and report also equals
     * APIConfig.API_REPORT.
     */
    public static final String MODULE_COMMENT_REPLY = "reply";
    public static final String MODULE_COMMENT_SUPPORT = "support";
    public static final String MODULE_COMMENT_REPORT = "report";
    public static final String MODULE_HISTORY ="history";

    /**
     * 我的关注
     */
    public static final String MODULE_MYFOLLOW = "myfollow";
    /**
     * 我的积分
     */
    public static final String MODULE_SCORE = "score";
    /**
     * 积分抵用类型
     */
    public static final String MODULE_ADDORDER = "addorder";
    /**
     * App启动接口
     */
    public static final String MODULE_FLASH = "flash";
    /**
     * 我的点赞列表
     */
    public static final String MODULE_MYLIST = "mylist";
    /***
     * 黑名单
     */
    public static final String MODULE_BLACKLIST = "blacklist";
    /**
     * 全局搜索列表接口
     */
    public static final String MODULE_RECOMMENDWORDS = "recommendwords";

    /**
     * 个人中心我的评论
     */
    public static final String MODULE_MY_COMMENT = "mycomment";


    public static final String MODULE_MYCOMMON = "mycommon";
    /**
     * The value is the bare word subscribe, while APIConfig.API_SUBSCRIBE is app/subscribe, so the
     * two are not the same string.
     */
    public static final String MODULE_SUBSCRIBE = "subscribe";
    public static final String MODULE_MYCOLLECTION = "mycollection";
    /**
     * 积分商城接口
     */

    public static final String MODULE_INTEGRAL = "integral";
    /**
     * The names carry INTEGARL, but the values certappend and checkgoods carry no such prefix.
     */
    public static final String MODULE_INTEGARL_CERTAPPEND = "certappend";
    public static final String MODULE_INTEGARL_CHECKGOODS = "checkgoods";
    /**
     * 分站点下面分类列表
     */
    public static final String MODULE_AREALIST = "arealist";

    /**
     * FAQ
     */
    public static final String MODULE_FAQDEL = "faqdel";
    /**
     * 发起问政
     */
    public static final String MODULE_FQAPOST = "faqpost";
    /**
     * FAQDETAIL
     */
    public static final String MODULE_FAQ_DETAIL = "faqdetail";
    /**
     * 设置状态
     */
    public static final String MODULE_SETTING = "setting";
    /**
     * 平台通知
     */
    public static final String MODULE_NEWNOTICE = "newnotice";
    /**
     * 应用通知
     */
    public static final String MODULE_NOTICE = "notice";
    /**
     * system sits beside the notice values but is its own string.
     */
    public static final String MODULE_SYSTEM = "system";

    /**
     * 电视广播反馈
     */
    public static final String MODULE_RECORD = "record";
    /**
     * 实时订阅
     */
    public static final String MODULE_SUBSCRIBELIST = "subscribelist";
    /**
     * 我的订阅
     */
    public static final String MODULE_MYSUBSCRIBE = "mysubscribe";
    /**
     * 取消订阅订阅
     */
    public static final String MODULE_UNSUBSCRIBE = "unsubscribe";

    /**
     * 电台内容列表
     */
    public static final String MODULE_MYSUBCONTENT = "mysubcontent";
    /**
     * 电视控制
     */
    public static final String MODULE_TV_BROADCAST_CONTROL = "control";
    /**
     * 微信登录
     */
    public static final String MODULE_WX = "wx";
    /**
     * 微博登录
     */
    public static final String MODULE_WB = "wb";

    /**
     * 通过旧的账号登录(快速登录)
     */
    public static final String MODULE_QUICKLOGIN = "quicklogin";
    /**
     * 快速注册
     */
    public static final String MODULE_REGIST = "regist";

    /***
     * 初始化账号信息
     */
    public static final String MODULE_RESETPW = "resetpw";

    /**
     * 绑定用户（手机号、用户名或邮箱）
     */
    public static final String MODULE_BINDREGIST = "bindregist";

    /**
     * 获取用户的个人信息和token
     */
    public static final String MODULE_GETMEMBER = "getmember";
    /**
     * 绑定邮箱
     */
    public static final String MODULE_BINDEMAIL = "bindemail";
    /**
     * 绑定手机
     */
    public static final String MODULE_BINDMOBILE = "bindmobile";
    /**
     * 其他账号登录绑定
     */
    public static final String MODULE_SOCIALLOGIN = "sociallogin";
    /**
     * 手机注册(绑定之前的账号)
     */
    public static final String MODULE_BINDLOGIN = "bindlogin";
    /**
     * 账号登录(绑定视为新账号)
     */
    public static final String MODULE_BINDQUICK = "bindquick";
    /**
     * 获取验证码
     */
    public static final String MODULE_MOBILE_VERIFY_SMS = "mobileverifysms";
    /**
     * 验证验证码
     */
    public static final String MODULE_MOBILE_VERIFY = "mobileverify";
    /**
     * 注册
     */
    public static final String MODULE_ACCOUNT = "account";
    /**
     * 注册验证码
     */
    public static final String MODULE_VALIDSMS = "validsms";
    /**
     * 注册关联手机
     */
    public static final String MODULE_BINDSMS = "bindsms";
    /**
     * 机构信息录入
     */
    public static final String MODULE_INCODE = "incode";
    /**
     * 机构信息录入
     */
    public static final String MODULE_INCHECK = "incheck";
    /**
     * 新闻验证
     */
    public static final String MODULE_CAPTCHA = "captcha";
    /**
     * 新闻验证
     */
    public static final String MODULE_MYCODE = "mycode";
    /**
     * 需要验证码
     */
    public static final String MODULE_NEED_CAPTCHA="needcaptcha";
    /**
     * 新闻验证
     */
    public static final String MODULE_CHECK_CAPTCHA = "checkcaptcha";
    /**
     * 绑定手机验证码
     */
    public static final String MODULE_RESENDSMS = "resendsms";
    /**
     * 个人信息编辑基本信息
     */
    public static final String MODULE_EDITBASIC = "editbasic";
    /**
     * 修改密码
     */
    public static final String MODULE_EDITPW = "editpw";
    /**
     * newpw is a different value from the editpw of MODULE_EDITPW above.
     */
    public static final String MODULE_NEWPW = "newpw";

    /**
     * area is distinct from the arealist of MODULE_AREALIST.
     */
    public static final String MODULE_AREA = "area";

    /**
     * 政务通登录所需接口 机构详情
     */
    public static final String MODULE_INDEX = "index";
    /**
     * 政务通登录所需接口 彻底退出
     */
    public static final String MODULE_LOGINOUT = "loginout";
    /**
     * 政务通登录所需接口 登录
     */
    public static final String MODULE_CLOUDLOGIN = "cloudlogin";
    /**
     * 政务通登录所需接口 创建机构
     */
    public static final String MODULE_INSTALLATION = "installation";


}
