/*
 * A ViewPager whose touch handling is gated by one flag. When mScrollable is false, both touch
 * methods return false without reaching ViewPager, so drags go to other views and never move the
 * pager.
 */
package com.netease.youliao.newsfeeds.ui.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean mScrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so ViewPager's own gesture handling is not called at all while
        // scrolling is off.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also tells the parent that this view did not consume the event.
        return mScrollable && super.onTouchEvent(ev);
    }
}
