/*
 * Draws a filled horizontal divider below each visible RecyclerView item. getItemOffsets reserves
 * mHeight pixels under every item, and onDraw paints into exactly that gap using a Paint built
 * once in the constructor, so changing the color later needs a new decoration.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FeedsItemDecoration extends RecyclerView.ItemDecoration {

    private int mPaddingLeft;

    private int mPaddingRight;

    private int mDividerColor;

    private int mHeight;

    private Paint mPaint;

    public FeedsItemDecoration(int paddingLeft, int paddingRight, int color, int height) {
        this.mPaddingLeft = paddingLeft;
        this.mPaddingRight = paddingRight;
        this.mDividerColor = color;
        this.mHeight = height;
        initPaint();
    }


    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(mDividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalLine(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so nothing is reserved above the first item.
        outRect.set(0, 0, 0, mHeight);
    }

    public void drawHorizontalLine(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        // The insets combine the parent's padding with the extra ones; e.g. width 1080, no parent
        // padding and 30 on each side give left 30 and right 1050.
        int right = (parent.getWidth() - parent.getPaddingRight()) - mPaddingRight;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, which is where the offset reserved
            // in getItemOffsets begins.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mHeight;
            Rect rect = new Rect(left, top, right, bottom);
            canvas.drawRect(rect, mPaint);
        }
    }
}
