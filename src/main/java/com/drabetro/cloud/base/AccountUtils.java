/*
 * Stores the signed-in account as JSON under a single preference key and parses it again on every
 * call, with no cached copy. Login state comes from the stored account: a user counts as logged in
 * only when that account parses and has a non-empty member id.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.cytero.librarys.utils.FastJsonTools;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;

/**
 * 登录用户，以 JSON 存在偏好设置 "account" 中
 */
public class AccountUtils {
    private static final String KEY_ACCOUNT = "account";

    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(KEY_ACCOUNT, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A stored value that fails to parse is treated as logged out instead of being thrown.
            return FastJsonTools.createJsonBean(json, AccountEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 传 null 为退出登录
     */
    public static void setAccountEntity(Context context, AccountEntity entity) {
        // An empty string is what getAccountEntity reads as no account.
        String json = "";
        if (entity != null) {
            try {
                json = FastJsonTools.createJsonString(entity);
            } catch (Exception e) {
                // If serialising fails, nothing is written and the previous stored login stays in
                // place.
                return;
            }
        }
        XmlUtils.getInstance(context).saveKey(KEY_ACCOUNT, json);
    }

    public static String getMemberId(Context context) {
        AccountEntity entity = getAccountEntity(context);
        // Never returns null, so callers can pass the result straight on.
        return entity == null || entity.getMemberid() == null ? "" : entity.getMemberid();
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getMemberId(context));
    }
}
