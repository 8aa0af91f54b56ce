/*
 * String emptiness check and URL query building.
 */
package com.cytero.librarys.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtils {

    /**
     * Whitespace-only strings count as non-empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * url 后接上编码过的查询参数
     */
    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // An existing query is extended with '&': "a?x=1" plus {q: "a b"} gives "a?x=1&q=a+b".
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        // Keys go in unencoded, in the map's iteration order; only values are URL-encoded.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            try {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
