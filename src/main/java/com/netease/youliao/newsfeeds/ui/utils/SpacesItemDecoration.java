/*
 * Spreads a fixed horizontal and vertical gap around the cells of a RecyclerView grid whose column
 * count must equal spanCount. getItemOffsets works out each item's column and row from its adapter
 * position. It splits the horizontal gap so every cell gets the same total width, and it adds
 * bottom space to every row except the last unless edges are shown.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 水平间距使用最多
     */
    private final int spacingHor;
    private final int spacingVer;
    /**
     * Horizontal inset step per column: spacingHor divided by spanCount. For example, 30 / 3 gives
     * 10.
     */
    private final float pre;
    private final int spanCount;
    /**
     * When true, the outer left, right, top and bottom edges of the grid also get gaps.
     */
    private final boolean showEdge;

    /**
     * @param hor       水平间距
     * @param ver       垂直间距
     * @param spanCount 必须和当前布局一致 GridLayoutManager(context, spanCount)
     * @param showEdge  显示四周间隙
     */
    public SpacesItemDecoration(int hor, int ver, int spanCount, boolean showEdge) {
        this.spacingHor = hor;
        this.spacingVer = ver;
        this.spanCount = spanCount;
        this.showEdge = showEdge;
        pre = spacingHor * 1.0f / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Items being removed have no adapter position and keep whatever outRect already holds.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With hor 30 and 3 columns, edges shown, the left/right insets are 30/10, 20/20 and
        // 10/30. Without edges they are 0/20, 10/10 and 20/0. Either way, neighbouring insets add
        // up to 30, and each cell loses the same total width. The int casts drop fractions when
        // hor is not a multiple of spanCount.
        if (showEdge) {
            outRect.left = (int) (spacingHor - column * pre);
            outRect.right = (int) ((column + 1) * pre);
        }
        else {
            outRect.left = (int) (column * pre);
            outRect.right = (int) (spacingHor - (column + 1) * pre);
        }
        if (showEdge && position < spanCount) {
            outRect.top = spacingVer;
        }
        // The last row index comes from the adapter's item count. With 7 items and 3 columns,
        // lastLine is 6 / 3 = 2, so only position 6 sits in the last row.
        int lastLine = (parent.getAdapter().getItemCount() - 1) / spanCount;
        int currentLine = position / spanCount;
        // 最后一行
        if (currentLine == lastLine) {
            if (showEdge) {
                outRect.bottom = spacingVer;
            }
        }
        else {
            outRect.bottom = spacingVer;
        }
    }
}
