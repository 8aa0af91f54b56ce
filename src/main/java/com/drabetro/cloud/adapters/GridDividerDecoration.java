/*
 * Draws dividers around each cell of a RecyclerView grid, using what the subclass returns for each
 * adapter position. getItemOffsets reserves space around a child from the four widths, and onDraw
 * paints rectangles into that space in the style's color. Both do nothing while showDivider is
 * false, which is the default. A plain DecorationInfo only reserves space; only a DecorationStyle
 * is painted.
 */
package com.drabetro.cloud.adapters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 宫格分隔线：每格四边的宽度与颜色由 getDecorationInfo 给出
 */
public abstract class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Off until setShowDivider(true) is called. The setter only stores the flag, so it does not
     * trigger a new layout or redraw.
     */
    private boolean showDivider;
    private final Paint paint = new Paint();

    public static class DecorationInfo {
        public int topWidth, leftWidth, bottomWidth, rightWidth;
    }

    public static class DecorationStyle extends DecorationInfo {
        public int color;
    }

    /**
     * Gets the adapter position, which can be RecyclerView.NO_POSITION (-1) for a child being
     * removed. Returning null leaves that cell with no offsets and no dividers.
     */
    public abstract DecorationInfo getDecorationInfo(int position);

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DecorationInfo info = getDecorationInfo(parent.getChildAdapterPosition(view));
        if (showDivider && info != null) {
            outRect.set(info.leftWidth, info.topWidth, info.rightWidth, info.bottomWidth);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            DecorationInfo info = getDecorationInfo(parent.getChildAdapterPosition(child));
            if (!showDivider || !(info instanceof DecorationStyle)) {
                continue;
            }
            paint.setColor(((DecorationStyle) info).color);
            // The top band runs from the left edge minus leftWidth to the right edge plus
            // rightWidth, so it also fills the corners. For example, a child with left 100, right
            // 300 and widths of 2 gets a band from x 98 to 302. The two side bands cover only the
            // child's own height, so the corners are not painted twice.
            c.drawRect(child.getLeft() - info.leftWidth, child.getTop() - info.topWidth, child.getRight() + info.rightWidth, child.getTop(), paint);
            c.drawRect(child.getLeft() - info.leftWidth, child.getBottom(), child.getRight() + info.rightWidth, child.getBottom() + info.bottomWidth, paint);
            c.drawRect(child.getLeft() - info.leftWidth, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + info.rightWidth, child.getBottom(), paint);
        }
    }
}
