/*
 * Formats a length in seconds as a clock string for video durations.
 */
package com.netease.youliao.newsfeeds.ui.utils;

public class StringUtil {
    //根据传入的秒数获取视频时间
    public static String getVideoDuration(int second) {
        String strDuration;
        int secondNum = second % 60;
        int minuteNum = second / 60 % 60;
        int hourNum = second / 3600;
        if (hourNum > 0) {
            strDuration = String.format("%d:%02d:%02d", hourNum, minuteNum, secondNum);
        }else {
            strDuration = String.format("%02d:%02d", minuteNum, secondNum);
        }
        return strDuration;
    }
}
