/*
 * Returns the device model and Android release string from android.os.Build, giving an empty
 * string instead of null.
 */
package com.cytero.librarys.utils;

public class PhoneInfoUtils {

    /**
     * 获取手机型号
     * @return
     */
    public static String getModel() {
        return android.os.Build.MODEL == null ? "" : android.os.Build.MODEL;
    }
    /**
     * 获取手机系统版本号
     * @return
     */
    public static String getSystemVerison() {
        return android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE;
    }
}
