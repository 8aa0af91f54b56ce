/*
 * Holds the image folder path, the statistics action names and the keys under which start and
 * share cache times are stored through XmlUtils. Each getter and saver builds its key from a fixed
 * prefix and an id, so a saved time is found again only with the same id. IMAGE_FLODER_PATH is
 * fixed once when the class loads; a storage root of /sdcard gives /sdcard/cj_yun/image/.
 */
package com.drabetro.ctmediacloud.config;

import android.content.Context;
import android.os.Environment;

import com.cytero.librarys.utils.XmlUtils;

public class AppConfig {
    /**
     * 拍照、裁剪与保存图片的目录（以 / 结尾）
     */
    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/cj_yun/image/";

    /**
     * requestTj 的统计动作：0 阅读，1 分享，2 点赞，3 播放
     */
    public static final String[] TJs = {"view", "share", "digg", "play"};

    /**
     * 接口签名中使用的siteId
     */
    public final static String SIGN_SITEID = "sign_siteid";

    /**
     * APP启动通过Cid保存的缓存时间
     */
    public static final String START_CACHETIME = "start_cachetime";

    /**
     * APP分享操作缓存时间
     */
    public static final String SHARE_CACHETIME = "app_cachetime";


    /**
     * 获取App启动接口缓存时间
     */
    public static String getStartCachetime(Context context, String cid) {
        String key = getStartCacheTimeKey(cid);
        return XmlUtils.getInstance(context).getKeyStringValue(key, "0");
    }

    /**
     * 保存App启动接口缓存时间
     */
    public static void saveStartCacheTime(Context context, String id, String str) {
        String key = getStartCacheTimeKey(id);
        XmlUtils.getInstance(context).saveKey(key, str);
    }

    /**
     * 获取分享接口缓存时间
     */
    public static String getShareCachetime(Context context, String id) {
        String key = getShareCacheTimeKey(id);
        return XmlUtils.getInstance(context).getKeyStringValue(key, "0");
    }

    /**
     * 保存分享接口缓存时间
     */
    public static void saveShareCacheTime(Context context, String id, String str) {
        String key = getShareCacheTimeKey(id);
        XmlUtils.getInstance(context).saveKey(key, str);
    }

    //-----------------------以下方法是为了将缓存时间和相应的接口进行对应

    /**
     * 得到App启动缓存Key值
     */
    public static String getStartCacheTimeKey(String id) {
        // Id 12 gives start_cachetime_12. A null id gives start_cachetime_null, since
        // concatenation writes null as text.
        return START_CACHETIME + "_" + id;
    }

    /**
     * 得到分享缓存Key值
     */
    public static String getShareCacheTimeKey(String id) {
        // SHARE_CACHETIME is app_cachetime, so id 12 gives app_cachetime_12. The prefix has to
        // differ from START_CACHETIME, or the start and share times for one id would share a key.
        return SHARE_CACHETIME + "_" + id;
    }
}
