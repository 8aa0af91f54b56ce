package com.netease.youliao.newsfeeds.ui.libraries.refresh.api;

import android.view.View;

import com.netease.youliao.newsfeeds.ui.libraries.refresh.constant.SpinnerStyle;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.listener.OnStateChangedListener;

/**
 * What the layout calls on a header or footer: set up, start of the refresh or load, its end.
 */
public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /**
     * @return how long in ms the finished state stays before the layout springs back
     */
    int onFinish(RefreshLayout layout, boolean isSuccess);
}
