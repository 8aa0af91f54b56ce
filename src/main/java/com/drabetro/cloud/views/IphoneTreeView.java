/*
 * Pins a group header over the top of an expandable list. The header view is measured and laid out
 * alongside the list. On every layout and draw, configureHeaderView asks an
 * IphoneTreeHeaderAdapter what state the header should have for the first visible row and lets the
 * adapter fill it in. It also shifts the header up when the next group pushes into it. The header
 * is not added as a child here; it is drawn by hand after the rows so it sits on top of them.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表：当前分组的标题固定在顶部，下一个分组上来时把它顶出去
 */
public class IphoneTreeView extends ExpandableListView {
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * Set by configureHeaderView; dispatchDraw only draws the header while it is true.
     */
    private boolean headerVisible;

    public interface IphoneTreeHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * 列表顶部是 groupPosition 组的第 childPosition 项(-1 为组标题)时固定标题的状态
         */
        int getTreeHeaderState(int groupPosition, int childPosition);

        void configureTreeHeader(View header, int groupPosition, int childPosition);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view, ViewGroup.LayoutParams params) {
        headerView = view;
        headerView.setLayoutParams(params);
        // Requests a new pass so onMeasure and onLayout size and place the header.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs, so the header is sized against the same limits
            // as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top first; configureHeaderView may move it up at once if it is being
            // pushed.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null) {
            // Recomputed on every draw because scrolling redraws without a new layout, and the
            // pinned state depends on the first visible row.
            configureHeaderView();
            if (headerVisible) {
                drawChild(canvas, headerView, getDrawingTime());
            }
        }
    }

    private void configureHeaderView() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // With no header-aware adapter or no rows there is nothing to pin.
        if (!(adapter instanceof IphoneTreeHeaderAdapter) || getChildCount() == 0) {
            headerVisible = false;
            return;
        }
        // Converts the flat index of the first visible row into group and child positions; child
        // is -1 when that row is a group title.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(packed);
        int childPosition = getPackedPositionChild(packed);
        IphoneTreeHeaderAdapter treeAdapter = (IphoneTreeHeaderAdapter) adapter;
        // A negative group, as for a list header or footer row, hides the header without asking
        // the adapter.
        int state = groupPosition < 0 ? IphoneTreeHeaderAdapter.PINNED_HEADER_GONE
                : treeAdapter.getTreeHeaderState(groupPosition, childPosition);
        if (state == IphoneTreeHeaderAdapter.PINNED_HEADER_GONE) {
            headerVisible = false;
            return;
        }
        int y = 0;
        // Only a pushed-up header moves: if the first row's bottom is above the header's bottom,
        // the header shifts up by the difference. Example: header height 60 and first row bottom
        // 40 give y = -20, so only the header's lower 40 pixels show.
        if (state == IphoneTreeHeaderAdapter.PINNED_HEADER_PUSHED_UP) {
            int bottom = getChildAt(0).getBottom();
            if (bottom < headerHeight) {
                y = bottom - headerHeight;
            }
        }
        treeAdapter.configureTreeHeader(headerView, groupPosition, childPosition);
        // Lays out again only when the offset changed, avoiding a layout call on every frame.
        if (headerView.getTop() != y) {
            headerView.layout(0, y, headerWidth, headerHeight + y);
        }
        headerVisible = true;
    }
}
