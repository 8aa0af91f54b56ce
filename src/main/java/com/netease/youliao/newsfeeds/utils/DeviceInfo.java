/*
 * Gathers device and network facts for the SDK: model, mobile operator, connection kind, hardware
 * and OS identifiers, and an escaped user agent. getDeviceId2 caches a device id in a static
 * field. The id is built by generateDeviceId, which picks a fallback chain of IMEI, MAC and
 * ANDROID_ID below Android M, or ANDROID_ID joined with the build serial from M on, and then
 * passes it through DigestUtil.encrypt. The identifier getters used by these chains turn null into
 * an empty string, so each fallback step can test for "".
 */
package com.netease.youliao.newsfeeds.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    /**
     * Used by getUniqueId when no IMEI, MAC or ANDROID_ID could be read.
     */
    public final static String DEFAULT_DEVICE_ID = "0000000000000000";
    /**
     * An ANDROID_ID equal to this value, compared in lower case, is treated as if no ANDROID_ID
     * were available.
     */
    public final static String ANDROID_ID_NULL = "9774d56d682e549c";
    public final static int TYPE_WIFI = 1;
    /**
     * Process-wide cache of the generated id. A null or empty value means it has not been
     * generated yet.
     */
    private static String deviceId;

    /**
     *     Build.MODEL        --  XT1032
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     *     获取运营商名字
     */
    public static String getOperatorName(Context context){
        // A null context gives an empty name instead of a lookup.
        if(context != null)
            return ((TelephonyManager)( context.getSystemService(Context.TELEPHONY_SERVICE))).getNetworkOperatorName();
        return "";
    }

    // 运营商类型，根据IMSI前缀判断，0为未知
    public static int getOperatorType(Context context){
        // Stays 0 when there is no TelephonyManager, when reading the IMSI throws
        // SecurityException, when the IMSI is empty, or when no listed prefix matches. The
        // prefixes are tested in order with startsWith.
        int operatorType = 0;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null){
            String iMSI;
            try {
                iMSI = tm.getSubscriberId();
            } catch (SecurityException e) {
                iMSI = null;
            }
            if (!TextUtils.isEmpty(iMSI)){
                if (iMSI.startsWith("46000") || iMSI.startsWith("46002"))
                    operatorType = 2;//中国移动
                else if (iMSI.startsWith("46001"))
                    operatorType = 3;//中国联通
                else if (iMSI.startsWith("46003"))
                    operatorType = 1;//中国电信
            }
        }
        return operatorType;
    }
    /**
     *      获取当前联网方式
     *      "2G","3G","4G","wifi","unreachable"
     */
    public static String getNetworkType(Context context){
        String network_type = "unreachable";

        if(context == null)
            return network_type;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            // Wi-Fi is checked before the cellular type, so a device connected to both reports
            // "wifi". Connecting counts as connected.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(networkInfo != null && networkInfo.isConnectedOrConnecting()){
                network_type = "wifi";
                return network_type;
            }
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null){
            // Cellular types not listed here leave the result as "unreachable".
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    network_type = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    network_type = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    network_type = "4G";
                    break;
            }
        }
        return network_type;
    }

    /**
     * Uses the same Wi-Fi test as getNetworkType, returning a boolean instead of a label.
     */
    public static boolean isWifiConnected(Context context){

        if(context == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(networkInfo != null && networkInfo.isConnectedOrConnecting()){
                return true;
            }
        }
        return false;
    }

    public static String getWifiBssid(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        return wifiInfo.getBSSID();
    }

    public static String getDeviceId2(Context context) {
        // Generates the id at most once per process unless the result is empty. Later calls return
        // the cached string.
        if(StringEmptyUtil.isNullOrEmpty(deviceId)) {
            deviceId =  generateDeviceId(context);

        }
        return deviceId;
    }

    /**
     * 生成设备唯一识别串
     *
     * @param context c
     * @return 加密后的设备识别串
     */
    public static String generateDeviceId(Context context) {

        String deviceId;
        // Below M the unique-id fallback chain is used; from M on, the id combines ANDROID_ID and
        // the serial.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            deviceId = getUniqueId(context);
        }else {
            deviceId = getCompositeId(context);
        }

        // The raw identifier and the encrypted result are both written to the debug log.
        NNFLogUtil.d(TAG, "DeviceID加密前->" +deviceId);
        String did = DigestUtil.encrypt(deviceId);
        NNFLogUtil.d(TAG, "DeviceID加密后->" +did);
        return did;
    }

    /**
     * 获取IMEI，需要READ_PHONE_STATE权限
     *
     * @param context c
     * @return IMEI，获取不到时返回空串
     */
    public static String getImei(Context context) {
        String deviceId = "";
        //需要权限READ_PHONE_STATE
        if (android.content.pm.PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
                Manifest.permission.READ_PHONE_STATE, context.getPackageName())) {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            try {
                deviceId = manager.getDeviceId();
            } catch (SecurityException e) {
                deviceId = "";
            }
        }
        // Normalises a null from getDeviceId so getUniqueId can compare against "".
        if (deviceId == null) deviceId = "";
        return deviceId;
    }

    public static String getMacAddress(Context context){

        String address = null;

        // Without ACCESS_WIFI_STATE the MAC is not requested, and "" is returned after a debug log
        // entry.
        if(android.content.pm.PackageManager.PERMISSION_GRANTED  == context.getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName())){
            // 取MAC
            WifiManager wifiMan = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo;
            try {
                wifiInfo = wifiMan.getConnectionInfo();
            } catch (Exception e) {
                NNFLogUtil.d(TAG, "Failed to getConnectionInfo");
                wifiInfo = null;
            }
            if (wifiInfo != null) {
                address = wifiInfo.getMacAddress();
            }
        }
        else{
            NNFLogUtil.d(TAG, "Failed to get mac address due to Application does not have permission ACCESS_WIFI_STATE.");
        }

        if(address == null) address = "";
        return address;
    }

    /**
     * 取得ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Any null or matching ANDROID_ID becomes "", which lets getUniqueId fall through to
        // DEFAULT_DEVICE_ID.
        if (androidId == null  || androidId.toLowerCase().equals(ANDROID_ID_NULL)) {
            androidId = "";
        }
        return androidId;
    }




    public static String getSerial() {
        // 通过反射读取Build.SERIAL
        String serial = "";
        try {
            // Reads the static SERIAL field through reflection. Any failure, including a null
            // field value, is logged and leaves serial as "".
            serial = Build.class.getField("SERIAL").get(null).toString();
        }
        catch (Exception e) {
            NNFLogUtil.e(TAG, e.getMessage());
        }
        if (serial == null) serial = "";
        return serial;
    }

    /**
     * 获取唯一设备标识,Imei优先,其次mac,最后androidid
     *
     * @param context c
     * @return 优先级为imei,mac,androidid,如果都未获取,则返回设备默认码
     */
    public static String getUniqueId(Context context) {
        // Each source is tried only when the previous one returned "". For example, with no
        // phone-state permission the IMEI is "", so the MAC is used if the Wi-Fi permission allows
        // reading it.
        String uniqueId = getImei(context);
        if ("".equals(uniqueId)) uniqueId = getMacAddress(context);
        if ("".equals(uniqueId)) uniqueId = getAndroidId(context);
        if ("".equals(uniqueId)) uniqueId = DEFAULT_DEVICE_ID;
        return uniqueId;
    }

    // For Android 6.0
    public static String getCompositeId(Context context) {
        // main ID
        String androidId = getAndroidId(context);
        String secondaryId = "";

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            String serial = getSerial();
            secondaryId = serial;
            // The serial is capped at 20 characters. The result is ANDROID_ID, a tab, then that
            // serial, so it is never empty even when both parts are "".
            if(serial.length() > 20) {
                secondaryId = serial.substring(0, 20);
            }
        }
        return androidId + "\t" + secondaryId;
    }

    /**
     * 返回设备的IMEI(MD5加密)
     * @param context 上下文
     * @return IMEI MD5加密后的字符串
     */
    public static String getImeiMd5(Context context) {
        // These helpers digest the IMEI with the named algorithm through DigestUtil.digest.
        return DigestUtil.digest(getImei(context),"MD5");
    }

    public static String getImeiSha1(Context context) {
        return DigestUtil.digest(getImei(context),"SHA-1");
    }

    /**
     * 返回设备的AndroidId(MD5加密)
     * @param context 上下文
     * @return AndroidId MD5加密后的小写字符串
     */
    public static String getAndroidIdMd5(Context context) {
        // The MD5 variant lowercases ANDROID_ID before and after digesting, while the SHA-1
        // variant lowercases only the result.
        return DigestUtil.digest(getAndroidId(context).toLowerCase(),"MD5").toLowerCase();
    }

    public static String getAndroidIdSha1(Context context) {
        return DigestUtil.digest(getAndroidId(context),"SHA-1").toLowerCase();
    }


    /**
     * 返回userAgent(非可打印ASCII字符转义为unicode形式)
     * @param context 上下文
     * @return 转义后的userAgent
     */
    public static String getUserAgentEscaped(Context context) {
        String mUA =null;

        // From API 17 the WebView default user agent is used, and the http.agent system property
        // is the fallback on any exception or on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try{
                mUA = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                mUA = System.getProperty("http.agent");
            }
        } else {
            mUA = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        int length = mUA.length();
        for (int i = 0; i < length; i++) {
            char c = mUA.charAt(i);
            if (c > 0x1f && c < 0x7f)
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * Both methods return a fixed version string.
     */
    public static String getSdkVersion(){
        return "v1.5.0";
    }

    public static String getLibraryVersion() {
        return "v1.5.0";
    }
}
