/*
 * Tracks where each touch went down and, on lift, compares the horizontal travel with four times
 * the touch slop. A long enough drag past the first or last page is reported to the listener,
 * while normal paging still runs.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 图集的 ViewPager：在第一页继续右滑告诉 DirectListener 方向 0，在最后一页继续左滑为方向 1
 */
public class PhotoViewPager extends ViewPager {
    private DirectListener directListener;
    private float downX;
    /**
     * Four touch slops, so a small jitter on an edge page is not taken as an attempt to leave.
     */
    private final int minDistance;

    public PhotoViewPager(Context context) {
        this(context, null);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        minDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setMyDirectListener(DirectListener listener) {
        this.directListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well, because when a child takes the down event onTouchEvent never
            // sees it.
            downX = ev.getX();
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多指缩放图片时 ViewPager 可能拿到无效的触点
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && directListener != null && getAdapter() != null) {
            // Example: down at 100 and up at 250 give dx 150; on page 0 with a slop of 8 the
            // minimum is 32, so direction 0 is reported.
            float dx = ev.getX() - downX;
            if (getCurrentItem() == 0 && dx > minDistance) {
                directListener.onDirect(0);
            } else if (getCurrentItem() == getAdapter().getCount() - 1 && dx < -minDistance) {
                directListener.onDirect(1);
            }
        }
        // The event is always passed on, so the pager still settles its page after reporting.
        return super.onTouchEvent(ev);
    }

    public interface DirectListener {
        void onDirect(int direction);
    }
}
