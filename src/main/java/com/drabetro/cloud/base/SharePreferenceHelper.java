/*
 * Reads and writes single app settings through XmlUtils key-value storage, and each getter passes
 * its own fallback for a missing key. The settings cover the news detail font size, start times
 * and read flags for the push and system notification lists, an ignored update version code, the
 * last rating time and code, guide and audio panel flags, a share site id and a video volume
 * switch. Saving the font size also posts an EBTextSizeEntity on the default EventBus, so
 * subscribers to that event learn of the change.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.cytero.librarys.utils.XmlUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SharePreferenceHelper {

    /**
     * The fallback is 1 unless the splash config has a customfontsize, which is parsed as an int,
     * so "2" gives 2. A non-numeric config value throws NumberFormatException. defaultvalue is
     * only the fallback handed to getKeyIntValue.
     */
    public static int getNewsDetailFontSize(Context context) {
        SplashStartEntity entity = AppData.getInstance().getSplashStartEntity(context);
        int defaultvalue = 1;
        if (entity != null && !TextUtils.isEmpty(entity.getConfig().getCustomfontsize())) {
            defaultvalue = Integer.parseInt(entity.getConfig().getCustomfontsize());
        }
        return XmlUtils.getInstance(context).getKeyIntValue("GAN_YUN_NEW_FIVE_TEXT_SIZE2", defaultvalue);
    }

    public static void setNewsDetailFontSize(Context context, int fontSize) {
        XmlUtils.getInstance(context).saveKey("GAN_YUN_NEW_FIVE_TEXT_SIZE2", fontSize);
        EventBus.getDefault().post(new EBTextSizeEntity());
    }

    public static long getPushListStartDate(Context context) {
        // The fallback is the current time in seconds and is not saved here, so until
        // setPushListStartDate is called each read can return a later time.
        return XmlUtils.getInstance(context).getKeyLongValue("PUSH_LIST_START_TIME", System.currentTimeMillis() / 1000);
    }

    public static void setPushListStartDate(Context context, long time) {
        XmlUtils.getInstance(context).saveKey("PUSH_LIST_START_TIME", time);
    }

    public static boolean getPushListReaded(Context context) {
        // The push and system list read flags both fall back to true.
        return XmlUtils.getInstance(context).getKeyBooleanValue("PUSH_LIST_READED", true);
    }

    public static void setPushListReaded(Context context, boolean isReaded) {
        XmlUtils.getInstance(context).saveKey("PUSH_LIST_READED", isReaded);
    }

    public static long getSystemListStartDate(Context context) {
        // Like the push list, the fallback is the current time in seconds and is not saved here.
        return XmlUtils.getInstance(context).getKeyLongValue("SYSTEM_NOTIFY_LIST_START_TIME", System.currentTimeMillis() / 1000);
    }

    public static void setSystemListStartDate(Context context, long time) {
        XmlUtils.getInstance(context).saveKey("SYSTEM_NOTIFY_LIST_START_TIME", time);
    }

    public static boolean getSystemListReaded(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue("SYSTEM_NOTIFY_LIST_READED", true);
    }

    public static void setSystemListReaded(Context context, boolean isReaded) {
        XmlUtils.getInstance(context).saveKey("SYSTEM_NOTIFY_LIST_READED", isReaded);
    }

    public static int getLastIgnoreUpdateVersionCode(Context context) {
        // Falls back to 0.
        return XmlUtils.getInstance(context).getKeyIntValue("LAST_IGNORE_UPDATE_VERSION_CODE", 0);
    }

    public static void setLastIgnoreUpdateVersionCode(Context context, int versionCode) {
        XmlUtils.getInstance(context).saveKey("LAST_IGNORE_UPDATE_VERSION_CODE", versionCode);
    }

    public static long[] getLastRateTimeAndVersionCode(Context context) {
        // Stored as one "time,code" string. The fallback is the current time in milliseconds with
        // code 0, and "1000,0", for example, splits into {1000, 0}. This time is in milliseconds,
        // unlike the list start dates, which are in seconds.
        String time_versionCode = XmlUtils.getInstance(context).getKeyStringValue("LAST_RATE_TIME_AND_VERSION_CODE", System.currentTimeMillis() + ",0");
        String[] array = time_versionCode.split(",");
        return new long[]{Long.parseLong(array[0]), Long.parseLong(array[1])};
    }

    public static void setLastRateTimeAndVersionCode(Context context) {
        // Stores the current time in milliseconds together with the fixed code 2920.
        XmlUtils.getInstance(context).saveKey("LAST_RATE_TIME_AND_VERSION_CODE", System.currentTimeMillis() + ",2920");
    }

    public static void hasHistoryPPTV(Context context) {
    }

    public static void setPPTVHistoryList(Context context, String bundle, List<NewItem> list) {
    }

    public static boolean hasShowDetailNewsGuide(Context context) {
        // The guide flag falls back to false.
        return XmlUtils.getInstance(context).getKeyBooleanValue("DETAIL_NEWS__GUIDE_SHOW", false);
    }

    public static void setShowDetailNewsGuide(Context context, boolean isReaded) {
        XmlUtils.getInstance(context).saveKey("DETAIL_NEWS__GUIDE_SHOW", isReaded);
    }

    public static boolean hasDetailNewsVoiceExpanded(Context context) {
        // Falls back to false.
        return XmlUtils.getInstance(context).getKeyBooleanValue("DETAIL_NEWS_AUDIO_VOICE_EXPAND", false);
    }

    public static void setDetailNewsVoiceExpanded(Context context, boolean isExpanded) {
        XmlUtils.getInstance(context).saveKey("DETAIL_NEWS_AUDIO_VOICE_EXPAND", isExpanded);
    }

    public static void setShareSiteId(Context context, int siteId) {
        // Logs the site id under the tag "saveString" before saving it.
        Log.d("saveString", "setShareSiteId: " + siteId);
        XmlUtils.getInstance(context).saveKey("share_menu_site_id_key", siteId);
    }

    public static int getShareSiteId(Context context) {
        // Falls back to 0.
        return XmlUtils.getInstance(context).getKeyIntValue("share_menu_site_id_key", 0);
    }

    public static void setBlackVideoListVolumeBtn(Context context, boolean value) {
        XmlUtils.getInstance(context).saveKey("black_video_volume_key", value);
    }

    public static boolean getBlackVideoListVolumeBtn(Context context) {
        // Falls back to true.
        return XmlUtils.getInstance(context).getKeyBooleanValue("black_video_volume_key", true);
    }
}
