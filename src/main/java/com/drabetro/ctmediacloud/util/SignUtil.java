/*
 * Builds a request signature from the parameters, a time value and a secret.
 */
package com.drabetro.ctmediacloud.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * 签名：参数按名排序后以 key=value 用 & 连接，加上时间与密钥取 md5
     */
    public static String getSignStr(Map<String, String> params, String secret, String time) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys so the signature does not depend on the input map's order. For
        // {b=2, a=1} with time T and secret S, the hashed text is a=1&b=2 followed by T and then
        // S.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return MD5.md5(sb.append(time).append(secret).toString());
    }
}
