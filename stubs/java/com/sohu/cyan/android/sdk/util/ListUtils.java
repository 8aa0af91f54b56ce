// Stand-in for the comment SDK's list helper.
package com.sohu.cyan.android.sdk.util;

import java.util.List;

public class ListUtils {
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
