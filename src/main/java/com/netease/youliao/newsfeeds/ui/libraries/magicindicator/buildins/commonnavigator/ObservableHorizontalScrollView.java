/*
 * Passes each scroll-position change of a horizontal scroll view to one optional listener, after
 * the base class has handled it, so another object can follow the strip's scrolling.
 */
package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scrolling.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
    /**
     * Holds at most one listener; while it is null, whether by default or set later, changes are
     * not reported.
     */
    private ScrollStatusListener mScrollStatusListener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public void setScrollStatusListener(ScrollStatusListener listener) {
        mScrollStatusListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollStatusListener != null) {
            mScrollStatusListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollStatusListener {
        void onScrollChanged(HorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
