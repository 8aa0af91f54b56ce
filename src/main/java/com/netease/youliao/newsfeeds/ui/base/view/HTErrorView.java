package com.netease.youliao.newsfeeds.ui.base.view;

import android.content.Context;

/**
 * 错误占位图: like the blank view, and a tap on it reloads.
 */
public class HTErrorView extends HTBlankView {

    public HTErrorView(Context context) {
        super(context);
    }

    public static HTErrorView getHTErrorView(Context context) {
        return new HTErrorView(context);
    }

    public void setReloadClickListener(OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }
}
