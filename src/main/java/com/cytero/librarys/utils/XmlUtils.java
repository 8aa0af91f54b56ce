/*
 * Keeps one process-wide wrapper over the private "config" preferences file, with typed get and
 * save methods for string, int, long and boolean keys.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class XmlUtils {
    /**
     * Created on the first getInstance call; contexts passed to later calls are ignored.
     */
    private static XmlUtils instance;
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        // The application context is kept, so the singleton does not hold the first caller's
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized XmlUtils getInstance(Context context) {
        if (instance == null) {
            instance = new XmlUtils(context);
        }
        return instance;
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveKey(String key, String value) {
        // apply updates memory at once and writes to disk in the background. Reading a key with a
        // type other than the one it was saved with throws ClassCastException.
        preferences.edit().putString(key, value).apply();
    }

    public int getKeyIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void saveKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getKeyLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void saveKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
