package com.netease.youliao.newsfeeds.utils;

import java.security.MessageDigest;

/**
 * Hex digests of strings, used for device identifiers.
 */
public class DigestUtil {

    /**
     * The MD5 digest of the string, as lower-case hex.
     */
    public static String encrypt(String str) {
        return digest(str, "MD5");
    }

    /**
     * Hex digest with the given algorithm ("MD5", "SHA-1"); a null string digests as empty.
     */
    public static String digest(String str, String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] bytes = md.digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            NNFLogUtil.e("DigestUtil", e.getMessage());
            return "";
        }
    }
}
