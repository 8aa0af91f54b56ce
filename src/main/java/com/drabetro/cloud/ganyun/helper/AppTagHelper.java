/*
 * Maps a content app id to a localized type label for list items: 2 gallery, 4 video, 5 audio, 6
 * special, 8 vote, 11 live, and an empty string for any other id, so plain articles get no label.
 */
package com.drabetro.cloud.ganyun.helper;

import android.content.Context;

import com.wondertek.cj_yun.R;

/**
 * 列表条目按应用 id 显示的类型标签(图集、视频、直播、专题...)，普通文章无标签
 */
public class AppTagHelper {

    public static String getAppTag(Context context, int appid) {
        switch (appid) {
            case 2:
                return context.getString(R.string.tag_gallery);
            case 4:
                return context.getString(R.string.tag_video);
            case 5:
                return context.getString(R.string.tag_audio);
            case 6:
                return context.getString(R.string.tag_special);
            case 8:
                return context.getString(R.string.tag_vote);
            case 11:
                return context.getString(R.string.tag_live);
            default:
                return "";
        }
    }

    /**
     * Returns exactly what getAppTag returns.
     */
    public static String getTagName(Context context, int appid) {
        return getAppTag(context, appid);
    }
}
