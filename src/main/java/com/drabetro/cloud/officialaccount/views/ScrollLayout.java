/*
 * Vertical layout whose first child is a header that scrolls away before the content moves. The
 * layout measures itself taller than its given height by the header's height, so scrolling up to
 * that amount hides the header and leaves the rest filling the view. Touch interception takes over
 * a vertical drag only while the header can still move in that direction; otherwise the children
 * get the events. Each scroll change tells the listener whether the header is fully hidden and
 * gives the current offset.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 纵向布局，第一个子 View 是头部：上滑先把头部滑出，下滑再滑回。滑动时告知是否已滑过头部和滑动距离
 */
public class ScrollLayout extends LinearLayout
{
    private OnTopViewStateChangedListener listener;
    private final int touchSlop;
    /**
     * Y of the last handled touch, in this view's coordinates.
     */
    private float lastY;
    /**
     * True once a move passes the touch slop in a direction the header can scroll; it makes
     * onInterceptTouchEvent claim the rest of the gesture.
     */
    private boolean dragging;

    public interface OnTopViewStateChangedListener
    {
        void onTopViewStateChanged(boolean isTop, int totalSize);
    }

    public ScrollLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTopViewStateChanged(OnTopViewStateChangedListener listener)
    {
        this.listener = listener;
    }

    private int getMaxScroll()
    {
        // The scroll range equals the header height; with no children it is 0, so nothing scrolls.
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 头部之下的内容占满整个高度，头部滑出后内容正好铺满
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children after the header with layout height 0 are re-measured to exactly the given
        // height minus the other non-header children. For example, with 800 px given, a 100 px tab
        // bar and a 0-height list, the list gets 700 px.
        for (int i = getChildCount() - 1; i > 0; i--)
        {
            View child = getChildAt(i);
            if (child.getLayoutParams().height == 0)
            {
                int rest = height;
                for (int j = 1; j < getChildCount(); j++)
                {
                    if (j != i)
                    {
                        rest -= getChildAt(j).getMeasuredHeight();
                    }
                }
                // A negative remainder is clamped to 0.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.max(rest, 0), MeasureSpec.EXACTLY));
            }
        }
        // The total is the given height plus the header height. With 800 px given and a 200 px
        // header this is 1000 px, so a 200 px scroll shows exactly 800 px of content.
        setMeasuredDimension(getMeasuredWidth(), height + getMaxScroll());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // An upward drag (dy < 0) is claimed only while the header is not fully hidden,
                // and a downward drag only while scrolled. At scrollY 0 a downward drag goes to
                // the children.
                if (Math.abs(dy) > touchSlop && ((dy < 0 && getScrollY() < getMaxScroll()) || (dy > 0 && getScrollY() > 0)))
                {
                    dragging = true;
                    // Resetting lastY here makes the first scroll step start where interception
                    // happened, not at ACTION_DOWN, so the slop distance is not jumped.
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            int dy = (int) (lastY - ev.getY());
            lastY = ev.getY();
            // A finger moving up gives a positive dy and scrolls further; the result is clamped to
            // the range 0 to header height.
            scrollTo(0, Math.max(0, Math.min(getMaxScroll(), getScrollY() + dy)));
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // Cleared when the gesture ends; ACTION_DOWN in onInterceptTouchEvent also resets it.
            dragging = false;
        }
        // Every event is consumed, so the layout keeps the gesture once it has it.
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
        {
            // isTop is true only when fully scrolled past a header of non-zero height, and the
            // second value is the scroll offset t. With a 200 px header, t 150 gives (false, 150)
            // and t 200 gives (true, 200).
            listener.onTopViewStateChanged(t >= getMaxScroll() && t > 0, t);
        }
    }
}
