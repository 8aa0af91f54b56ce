/*
 * Treats a missing string, an empty string and the literal text "null" as empty.
 */
package com.netease.youliao.newsfeeds.utils;

public class StringEmptyUtil {

    /**
     * 判断字符串是不是空,null也算空
     */
    public static boolean isNullOrEmpty(String s){
        return ( s == null || s.equals("") || s.equals("null"));
    }

}
