package com.netease.youliao.newsfeeds.ui.base.view;

import android.view.View;

/**
 * Pages that carry the error and blank placeholders.
 */
public interface IShowErrorView {
    void initErrorView(int icon, int hint);

    void initErrorView(int icon, String hint);

    void showErrorView(boolean visible);

    void showBlankView(boolean visible);

    void setReloadClickListener(View.OnClickListener clickListener);
}
