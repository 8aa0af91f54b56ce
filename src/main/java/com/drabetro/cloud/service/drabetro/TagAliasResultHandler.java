/*
 * Logs the outcome of JPush tag, tag-check, alias and mobile-number operations through one lazily
 * created shared instance. Each callback passes the matching field of the JPushMessage to a single
 * handler. That handler logs success at info level when errorCode is 0, and otherwise logs the
 * code and value at error level.
 */
package com.drabetro.cloud.service.drabetro;

import android.content.Context;

import com.drabetro.cloud.utils.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * 标签、别名、手机号设置结果的处理，0 为成功
 */
public class TagAliasResultHandler {
    private static final String TAG = "TagAliasResultHandler";
    private static TagAliasResultHandler instance;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized TagAliasResultHandler getInstance() {
        if (instance == null) {
            instance = new TagAliasResultHandler();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        handle("tags", message.tags, message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        handle("check tags", message.tags, message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        handle("alias", message.alias, message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        handle("mobile number", message.mobileNumber, message);
    }

    /**
     * The value is only appended to the message, so a null tag set or alias prints as "null".
     */
    private void handle(String kind, Object value, JPushMessage message) {
        if (message.errorCode == 0) {
            LogUtils.info(TAG, "set " + kind + " success: " + value);
        } else {
            LogUtils.error(TAG, "set " + kind + " failed, errorCode " + message.errorCode + ": " + value);
        }
    }
}
