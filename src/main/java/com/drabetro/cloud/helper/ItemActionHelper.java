/*
 * Recognizes in-page action links and forwards their type and id to the page's listener.
 * performAction returns true for any url with the action prefix, even when nothing gets forwarded,
 * so callers can stop normal link handling.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.drabetro.cloud.entities.NewItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 内容页里的操作链接 cloudjs://itemAction?params={"type":n,"id":"..."}：把 type 与 id 交给页面的监听者，
 * 由各页面决定 type 的含义
 */
public class ItemActionHelper {
    public static final String ACTION_URL = "cloudjs://itemAction";

    /**
     * @return 是操作链接时为 true
     */
    public static boolean performAction(Context context, NewItem newItem, String url, ItemActionListener listener) {
        if (url == null || !url.startsWith(ACTION_URL)) {
            return false;
        }
        try {
            // Decoding turns the percent-encoded JSON after params= into plain text; if decoding
            // fails the raw url is used.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int index = url.indexOf("params=");
        if (index < 0) {
            return true;
        }
        try {
            // Seven is the length of "params="; an id missing from the JSON falls back to the
            // item's content id, or to an empty string without an item.
            JSONObject params = new JSONObject(url.substring(index + 7));
            listener.onAction(params.getInt("type"), params.optString("id", newItem == null ? "" : newItem.getContentid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface ItemActionListener {
        void onAction(int type, String newsId);
    }
}
