package com.netease.youliao.newsfeeds.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarHelper {

    /**
     * "yyyy-MM-dd HH:mm:ss" as the article page shows it, "MM-dd HH:mm"; text in another form is
     * shown as it is, null as "".
     */
    public static String formatDateToDefautStr(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(in.parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
