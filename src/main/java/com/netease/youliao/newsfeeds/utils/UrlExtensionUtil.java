/*
 * Extracts a file extension from a URL, ignoring any query string and falling back to ".jpeg".
 */
package com.netease.youliao.newsfeeds.utils;

public class UrlExtensionUtil {

    public static String getUrlExtension(String url) {
        if (url != null && url.length() > 0) {
            int i = url.lastIndexOf('.');
            int j = url.indexOf('?');
            if (j == -1) {
                j = url.length();
            }
            // Example: "a/b.png?x=1" gives i before j and returns ".png"; "img." or "a?b.c" fail
            // this test and return ".jpeg".
            if (i > -1 && i < j - 1) {
                return url.substring(i, j);
            }
        }
        return ".jpeg";
    }
}
