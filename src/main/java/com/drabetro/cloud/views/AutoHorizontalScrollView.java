/*
 * Smoothly scrolls so a chosen child of the single content ViewGroup sits centred, ignoring the
 * request when there is no such child.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条，scrollToPosition 把内容中第 position 个子 View 滚到居中
 */
public class AutoHorizontalScrollView extends HorizontalScrollView {

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToPosition(int position) {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        if (position < 0 || position >= content.getChildCount()) {
            return;
        }
        View child = content.getChildAt(position);
        // Target x is the child's centre minus half the viewport: a child at left 300, width 100,
        // in a 400-wide view gives 350 - 200 = 150.
        smoothScrollTo(child.getLeft() + child.getWidth() / 2 - getWidth() / 2, 0);
    }
}
