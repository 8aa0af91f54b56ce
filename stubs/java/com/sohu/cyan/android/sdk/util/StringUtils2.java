// Stand-in for the comment SDK's string helper.
package com.sohu.cyan.android.sdk.util;

public class StringUtils2 {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
