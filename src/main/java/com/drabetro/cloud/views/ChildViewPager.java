/*
 * A ViewPager that takes every touch from its pages unless it has exactly one child, keeps its
 * parent from stealing mostly-horizontal drags, reports touches with under 10 pixels of horizontal
 * travel as item selections, and advances pages on a repeating timer. The page count and current
 * index used by this logic come from setTopNum and setCurrentIt, not from the adapter. A
 * touch-down stops the timer, and lifting or cancelling restarts it, so startAutoScroll must first
 * receive a positive interval for the timer to run at all.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drabetro.cloud.listener.OnVisibleItemsListener;

public class ChildViewPager extends ViewPager {
    /**
     * Set on ACTION_DOWN and compared with later positions to tell drags from taps.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    private int pageCount;
    private int currentIndex;
    private OnVisibleItemsListener singleTouchListener;
    public ChildViewPager(Context context) {
        super(context);
    }
    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for zero or several children routes every gesture to this pager's
        // onTouchEvent instead of its pages.
        return getChildCount()!=1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With one child, moves are handed back to the parent so it can scroll instead.
                if (getChildCount() == 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        float xLength= 0,yLength = 0;

        switch (ev.getAction()) {
            // 设置按下的坐标点
            case MotionEvent.ACTION_DOWN:
                // Auto-scroll stops while a finger is down and restarts on ACTION_UP or
                // ACTION_CANCEL with the last interval.
                stopAutoScroll();
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                xLength = ev.getX() - downPoint.x;
                yLength = ev.getY() - downPoint.y;
                // Only mostly-horizontal drags are considered; vertical ones leave the parent free
                // to intercept.
                if(Math.abs(xLength) > Math.abs(yLength)){
                    if (currentIndex < pageCount) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);// 禁止父类拦截事件
                    } else if (currentIndex == 0) {
                        this.setCurrentItem(currentIndex - 1);
                    } else if (currentIndex == pageCount - 1) {
                        this.setCurrentItem(0);// 第一页
                    }
                }
                break;
            // 抬起时的坐标和按下时的坐标相比较
            case MotionEvent.ACTION_UP:
                startAutoScroll(intervalMillis);
                // Released on lift so the parent can intercept the next gesture.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                xLength = ev.getX() - downPoint.x;
                // A lift within 10 pixels horizontally of the down point counts as a tap and
                // reports currentIndex, not getCurrentItem().
                if (Math.abs(xLength) < 10 && Math.abs(xLength) < 10
                        && singleTouchListener != null) {
                    singleTouchListener.onItemSelected(currentIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll(intervalMillis);
                break;
        }
        return super.onTouchEvent(ev);
    }
    /**
     * pageCount bounds the drag check and sets where the timer wraps to page 0; it stays 0 until
     * this is called.
     */
    public void setTopNum(int number){
        pageCount = number;
    }

    public void setCurrentIt(int it) {
        currentIndex = it;
    }

    public void setOnSingleTouchListener(OnVisibleItemsListener singleTouchListener){
        this.singleTouchListener = singleTouchListener;
    }

    private long intervalMillis = 0;
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to page 0 after the last page, e.g. with 3 pages: 0, 1, 2, 0, then reposts
            // itself with the current interval.
            if (getCurrentItem() == pageCount - 1) {
                setCurrentItem(0);
            } else {
                setCurrentItem(getCurrentItem()+1);
            }
            postDelayed(this, intervalMillis);
        }
    };

    public void startAutoScroll(long interval) {
        // Removing first keeps a single pending task; an interval of 0 or less is stored but
        // nothing is scheduled.
        removeCallbacks(autoScrollTask);
        intervalMillis = interval;
        if (intervalMillis > 0) {
            postDelayed(autoScrollTask, intervalMillis);
        }
    }

    public void stopAutoScroll() {
        // The interval is kept, so resumeAutoScroll and the next lift restart the timer with the
        // same value.
        if (intervalMillis > 0) {
            removeCallbacks(autoScrollTask);
        }
    }

    public void pauseAutoScroll() {
        stopAutoScroll();
    }

    public void resumeAutoScroll() {
        startAutoScroll(this.intervalMillis);
    }
}
