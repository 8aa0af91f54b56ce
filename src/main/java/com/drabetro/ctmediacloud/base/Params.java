/*
 * Collects request parameters as string key/value pairs in a HashMap. getUrlParams returns that
 * map itself, so changes made through it show up here.
 */
package com.drabetro.ctmediacloud.base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Params implements Serializable {

    private Map<String, String> urlParams;

    public Params() {
        urlParams = new HashMap<>();
    }

    public Params(Map<String, String> urlParams) {
        // Copies the entries, so later changes to the caller's map do not reach this one. A null
        // map throws NullPointerException.
        this.urlParams = new HashMap<>(urlParams);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void put(String key, boolean value) {
        if (key == null) {
            return;
        }
        // Numbers and booleans become text: put("page", 2) stores "2" and true stores "true". A
        // repeated key overwrites the earlier value.
        urlParams.put(key, value + "");
    }

    public void put(String key, int value) {
        if (key == null) {
            return;
        }
        urlParams.put(key, value + "");
    }

    public void put(String key, long value) {
        if (key == null) {
            return;
        }
        urlParams.put(key, value + "");
    }

    public void put(String key, String value) {
        // TextUtils.isEmpty is true for null or zero length, so such a key or value is dropped
        // without notice.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        urlParams.put(key, value);
    }

    public void putAll(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return;
        }
        // Unlike put(String, String), this copies entries with no empty-value check.
        urlParams.putAll(paramsMap);
    }

}
