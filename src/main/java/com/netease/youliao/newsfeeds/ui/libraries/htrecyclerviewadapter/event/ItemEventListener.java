package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event;

import android.view.View;

/**
 * Events holders send up through their adapter.
 */
public interface ItemEventListener {
    boolean onEventNotify(String eventName, View selfView, int position, Object... params);
}
